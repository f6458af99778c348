package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's boundary type of the same name: a plain object of that type.
 */
public class MassFlowBoundary extends BoundaryType {

  public MassFlowBoundary(ClientServerObjectKey key) {
    super(key);
  }
}
