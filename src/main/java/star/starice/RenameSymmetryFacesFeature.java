package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickCompositeFeature;

/**
 * Represents an item in the feature tree that is "owned" by a MorphMapCylinderFeature.
 */
public class RenameSymmetryFacesFeature extends QuickCompositeFeature
{
  /**
   * Constructor. 
   *
   */
  public RenameSymmetryFacesFeature(
    ClientServerObjectKey key)
  {
    // Only forwards the key; all behaviour comes from QuickCompositeFeature.
    super(key);
  }
}
