package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickCompositeFeature;

/**
 * Represents an item in the feature tree that is "owned" by a MorphMapCylinderFeature.
 */
public abstract class MorphMapCylinderChildFeature extends QuickCompositeFeature
{
  /**
   * Constructor. 
   *
   */
  public MorphMapCylinderChildFeature(
    ClientServerObjectKey key)
  {
    // Abstract, so only subclasses are created; it adds nothing to QuickCompositeFeature.
    super(key);
  }
}
