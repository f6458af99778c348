/*
 * Declares a feature type with no members beyond a key-forwarding constructor, inheriting
 * everything else.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickIntermediateCompositeFeature;

public class SectorCylinderCompressionRatio extends QuickIntermediateCompositeFeature
{
 public SectorCylinderCompressionRatio(
    ClientServerObjectKey key)
  {
    super(key);
  }
}
