package star.base.neo.ui;

import java.beans.IntrospectionException;

import org.openide.nodes.Children;

import star.base.neo.ClientServerObject;
import star.coremodule.StarBeanNode;

/**
 * Stand-in for the host's tree node of a client-server object: a bean node of the object. Made
 * with a source of children, its children are the nodes of what the source's getChildren()
 * returns, else of the objects the source holds. No object may be pasted onto it unless a
 * subclass says so.
 */
public class ClientServerObjectNode extends StarBeanNode {

  public ClientServerObjectNode(ClientServerObject object) throws IntrospectionException {
    super(object);
  }

  public ClientServerObjectNode(ClientServerObject object, ClientServerObject childSource)
    throws IntrospectionException {
    super(object, childrenOf(childSource, childSource::getClientServerObjects));
  }

  protected ClientServerObjectNode(ClientServerObject object, Children children) throws IntrospectionException {
    super(object, children);
  }

  public boolean canPaste(ClientServerObject src) {
    return false;
  }
}
