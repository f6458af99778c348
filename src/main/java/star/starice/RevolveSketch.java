/*
 * Declares a sketch feature with no logic of its own; behavior comes from
 * QuickIntermediateCompositeFeature.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickIntermediateCompositeFeature;

public class RevolveSketch extends QuickIntermediateCompositeFeature
{
  public RevolveSketch(
    ClientServerObjectKey key)
  {
    super(key);
  }
}
