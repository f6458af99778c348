package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's backflow specification of a boundary; the plug-in uses it as a class
 * token.
 */
public class BackflowSpecification extends ClientServerObject {

  public BackflowSpecification(ClientServerObjectKey key) {
    super(key);
  }
}
