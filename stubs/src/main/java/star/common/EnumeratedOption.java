package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's option chosen from an enumeration: a plain object of that type.
 */
public class EnumeratedOption extends ClientServerObject {

  public EnumeratedOption(ClientServerObjectKey key) {
    super(key);
  }
}
