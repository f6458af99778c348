package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's type of an interface: a plain object of that type.
 */
public class InterfaceType extends ConditionType {

  public InterfaceType(ClientServerObjectKey key) {
    super(key);
  }
}
