package star.quickobjects.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.SystemAction;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.QuickPhysicsManager;
import star.quickobjects.actions.SelectModelsAction;

/**
 * Stand-in for the host's tree node of a quick physics manager: a client-server object node of
 * the object given (the plug-in gives the manager itself), whose children are that object's. Its
 * menu has "Select Models...", also its double-click.
 */
public class QuickPhysicsManagerNode extends ClientServerObjectNode {

  public QuickPhysicsManagerNode(QuickPhysicsManager manager, ClientServerObject object) throws IntrospectionException {
    super(object);
  }

  @Override
  public Action[] getActions(boolean context) {
    return new Action[] {SystemAction.get(SelectModelsAction.class)};
  }

  @Override
  public Action getPreferredAction() {
    return SystemAction.get(SelectModelsAction.class);
  }
}
