package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickIntermediateCompositeFeature;

/**
 * The interface for Sector cylinder supports extension of dome on top
 * of the cylinder quick  part , so we can calculate compression ratio
 * for cylinders defined with quick part step.
 */
public class SectorCylinderExtendDomeForCR extends QuickIntermediateCompositeFeature
{
  public SectorCylinderExtendDomeForCR(
    ClientServerObjectKey key)
  {
    // Only forwards the key; the class adds no behaviour to its parent feature.
    super(key);
  }
}
