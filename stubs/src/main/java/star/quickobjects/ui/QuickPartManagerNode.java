package star.quickobjects.ui;

import java.beans.IntrospectionException;

import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.QuickPartManager;

/**
 * Stand-in for the host's tree node of a quick part manager: a client-server object node of it,
 * whose children are the nodes of its parts.
 */
public class QuickPartManagerNode extends ClientServerObjectNode {

  public QuickPartManagerNode(QuickPartManager manager) throws IntrospectionException {
    super(manager, manager);
  }

  public QuickPartManager getQuickPartManager() {
    return (QuickPartManager) getBean();
  }
}
