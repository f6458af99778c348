/*
 * Declares a feature type that only forwards its key to the superclass, so all behavior comes from
 * QuickIntermediateCompositeFeature.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickIntermediateCompositeFeature;

public class IntersectSymmetryFeature extends QuickIntermediateCompositeFeature
{
  /**
   * Constructor. 
   *
   */
  public IntersectSymmetryFeature(
    ClientServerObjectKey key)
  {
    super(key);
  }
}
