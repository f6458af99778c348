package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.Boundary;

/**
 * Stand-in for the host's physics bucket of a quick part surface: a child of the surface standing
 * for a physics object of the simulation (its shadow, e.g. a boundary), which its server
 * properties name.
 */
public class PhysicsBucket extends QuickObject {

  public PhysicsBucket(ClientServerObjectKey key) {
    super(key);
  }

  public ClientServerObject getShadowObject() {
    return getObject("ShadowObject");
  }

  public boolean isBoundaryBucket() {
    return getShadowObject() instanceof Boundary;
  }
}
