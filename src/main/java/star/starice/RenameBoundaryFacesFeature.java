package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickIntermediateCompositeFeature;

/**
 * Represents an item in the feature tree that is "owned" by a MorphMapCylinderFeature.
 */
public class RenameBoundaryFacesFeature extends QuickIntermediateCompositeFeature
{
  /**
   * Constructor. 
   *
   */
  public RenameBoundaryFacesFeature(
    ClientServerObjectKey key)
  {
    // Only forwards the key; the class exists to give this entry its own type.
    super(key);
  }
}
