/*
 * Declares a feature type with no logic of its own, inheriting everything from
 * QuickCompositeFeature.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickCompositeFeature;

public class PistonCreviceVolumeControl extends QuickCompositeFeature
{
  public PistonCreviceVolumeControl(
    ClientServerObjectKey key)
  {
    super(key);
  }
}
