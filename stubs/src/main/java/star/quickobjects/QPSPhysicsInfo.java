package star.quickobjects;

import java.util.Collection;

/**
 * Stand-in for the host's physics information of a quick part surface: the physics buckets the
 * surface holds as its children.
 */
public class QPSPhysicsInfo {

  private final QuickPartSurface _qps;

  public QPSPhysicsInfo(QuickPartSurface qps) {
    _qps = qps;
  }

  public Collection<PhysicsBucket> getBuckets() {
    return QuickObject.childrenOf(_qps, PhysicsBucket.class);
  }
}
