package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickIntermediateCompositeFeature;

/**
 * Represents an item in the feature tree that is "owned" by a MorphMapCylinderFeature.
 */
public class RenamePortFacesFeature extends QuickIntermediateCompositeFeature
{
  /**
   * Constructor. 
   *
   */
  public RenamePortFacesFeature(
    ClientServerObjectKey key)
  {
    // Only forwards the key; the class exists to give this entry its own type.
    super(key);
  }
}
