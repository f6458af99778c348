package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's boundary type of the same name: a plain object of that type.
 */
public class PressureBoundary extends BoundaryType {

  public PressureBoundary(ClientServerObjectKey key) {
    super(key);
  }
}
