package star.quickobjects.ui;

import java.beans.IntrospectionException;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.QuickPhysicsManager;

/**
 * Stand-in for the host's tree node of a quick physics manager: a client-server object node of
 * the object given (the plug-in gives the manager itself), whose children are that object's.
 */
public class QuickPhysicsManagerNode extends ClientServerObjectNode {

  public QuickPhysicsManagerNode(QuickPhysicsManager manager, ClientServerObject object) throws IntrospectionException {
    super(object);
  }
}
