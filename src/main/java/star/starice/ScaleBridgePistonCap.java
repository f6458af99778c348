package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickIntermediateCompositeFeature;

/**
 * Requirement: This class is the feature tree entry representing the piston.
 *
 * Design: The only function of this class is to provide a marker for a feature
 * in the feature tree that performs a task.  This class does not have any functions
 * of its own.  Its ancestor does all the work.
 */
public class ScaleBridgePistonCap extends QuickIntermediateCompositeFeature
{
  /**
   * Only forwards the key; the class exists so the piston entry has its own type in the feature
   * tree.
   */
  public ScaleBridgePistonCap(
    ClientServerObjectKey key)
  {
    super(key);
  }
}
