package star.quickobjects.ui;

import java.beans.IntrospectionException;

import org.openide.util.actions.SystemAction;

import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.QuickResultObjectManager;

/**
 * Stand-in for the host's tree node of a quick result object manager: a client-server object node
 * of it, with no context actions of its own (a subclass adds its own).
 */
public class QuickResultObjectManagerNode extends ClientServerObjectNode {

  public QuickResultObjectManagerNode(QuickResultObjectManager manager) throws IntrospectionException {
    super(manager);
  }

  @Override
  protected SystemAction[] createActions() {
    return new SystemAction[0];
  }
}
