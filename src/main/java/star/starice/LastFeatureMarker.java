package star.starice;

import star.base.neo.ClientServerObjectKey;

/**
 * Requirement: This feature serves as a marker indicating the last feature 
 * of a cylinder definition.
 *
 * Design: This feature does not perform any function.
 */
public class LastFeatureMarker extends MorphMapCylinderChildFeature
{
  /**
   * Creates a new LastFeatureMarker.
   */
  public LastFeatureMarker(
    ClientServerObjectKey key)
  {
    // Only forwards the key; the marker role comes from its type alone.
    super(key);
  }
}
