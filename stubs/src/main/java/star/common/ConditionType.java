package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's type of a boundary or interface condition: a plain object of that type.
 */
public class ConditionType extends ClientServerObject {

  public ConditionType(ClientServerObjectKey key) {
    super(key);
  }
}
