/*
 * Declares a sketch feature whose only member is a constructor that forwards its key; behavior
 * comes from QuickIntermediateCompositeFeature.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickIntermediateCompositeFeature;

/**
 * The interface for Valve supports 
 */
public class MovingValveControlSketch extends QuickIntermediateCompositeFeature
{
  public MovingValveControlSketch(
    ClientServerObjectKey key)
  {
    super(key);
  }
}
