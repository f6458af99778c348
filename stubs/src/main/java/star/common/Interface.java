package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's interface between boundaries: a plain object of that type.
 */
public class Interface extends NamedObject {

  public Interface(ClientServerObjectKey key) {
    super(key);
  }
}
