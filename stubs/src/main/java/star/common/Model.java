package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's physics model: a plain object with server properties.
 */
public class Model extends ClientServerObject {

  public Model(ClientServerObjectKey key) {
    super(key);
  }
}
