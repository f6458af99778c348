package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's tabular method of a scalar profile over x, y, z: a plain object of
 * that type.
 */
public class XyzTabularScalarProfileMethod extends TabularScalarProfileMethod {

  public XyzTabularScalarProfileMethod(ClientServerObjectKey key) {
    super(key);
  }
}
