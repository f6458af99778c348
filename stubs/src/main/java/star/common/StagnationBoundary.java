package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's boundary type of the same name: a plain object of that type.
 */
public class StagnationBoundary extends BoundaryType {

  public StagnationBoundary(ClientServerObjectKey key) {
    super(key);
  }
}
