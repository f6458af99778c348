package star.lagrangian;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's absolute cluster length of volume regions: a plain absolute
 * specification.
 */
public class AbsoluteClusterLengthVolumeRegion extends AbsoluteClusterLengthSpecification {

  public AbsoluteClusterLengthVolumeRegion(ClientServerObjectKey key) {
    super(key);
  }
}
