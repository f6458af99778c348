package star.quickobjects;

/**
 * Stand-in for the host's type of an interface bucket: the pair of region types it joins.
 */
public class InterfaceBucketType {

  private final PhysicsRegionType _type0;
  private final PhysicsRegionType _type1;

  public InterfaceBucketType(PhysicsRegionType type0, PhysicsRegionType type1) {
    _type0 = type0;
    _type1 = type1;
  }
}
