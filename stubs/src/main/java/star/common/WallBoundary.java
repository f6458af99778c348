package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's boundary type of the same name: a plain object of that type.
 */
public class WallBoundary extends BoundaryType {

  public WallBoundary(ClientServerObjectKey key) {
    super(key);
  }
}
