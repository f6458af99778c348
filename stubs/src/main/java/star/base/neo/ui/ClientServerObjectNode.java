package star.base.neo.ui;

import java.beans.IntrospectionException;

import star.base.neo.ClientServerObject;
import star.coremodule.StarBeanNode;

/**
 * Stand-in for the host's tree node of a client-server object: a bean node of the object.
 */
public class ClientServerObjectNode extends StarBeanNode {

  public ClientServerObjectNode(ClientServerObject object) throws IntrospectionException {
    super(object);
  }
}
