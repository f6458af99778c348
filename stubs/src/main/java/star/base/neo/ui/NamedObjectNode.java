package star.base.neo.ui;

import java.beans.IntrospectionException;

import star.base.neo.NamedObject;

/**
 * Stand-in for the host's tree node of a named object: a client-server object node of it.
 */
public class NamedObjectNode extends ClientServerObjectNode {

  public NamedObjectNode(NamedObject object) throws IntrospectionException {
    super(object);
  }
}
