package star.lagrangian;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's absolute cluster length of shell regions: a plain absolute specification.
 */
public class AbsoluteClusterLengthShellRegion extends AbsoluteClusterLengthSpecification {

  public AbsoluteClusterLengthShellRegion(ClientServerObjectKey key) {
    super(key);
  }
}
