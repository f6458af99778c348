package star.quickobjects;

/**
 * Stand-in for the host's type of a physics region of the quick manager.
 */
public enum PhysicsRegionType {
  GAS_REGION, GAS_REGION2, SOLID_REGION
}
