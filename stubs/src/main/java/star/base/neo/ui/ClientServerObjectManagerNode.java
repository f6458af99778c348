package star.base.neo.ui;

import java.beans.IntrospectionException;

import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's tree node of a manager: its children are the nodes of the objects the
 * manager holds (or of its getChildren(), when it has one).
 */
public class ClientServerObjectManagerNode extends ClientServerObjectNode {

  public ClientServerObjectManagerNode(ClientServerObjectManager<?> manager) throws IntrospectionException {
    super(manager, manager);
  }
}
