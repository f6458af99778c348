package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's type of a boundary: a plain object of that type.
 */
public class BoundaryType extends ConditionType {

  public BoundaryType(ClientServerObjectKey key) {
    super(key);
  }
}
