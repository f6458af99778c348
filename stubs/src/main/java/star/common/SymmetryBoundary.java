package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's boundary type of the same name: a plain object of that type.
 */
public class SymmetryBoundary extends BoundaryType {

  public SymmetryBoundary(ClientServerObjectKey key) {
    super(key);
  }
}
