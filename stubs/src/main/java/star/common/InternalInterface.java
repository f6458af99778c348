package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's interface type of the same name: a plain object of that type.
 */
public class InternalInterface extends InterfaceType {

  public InternalInterface(ClientServerObjectKey key) {
    super(key);
  }
}
