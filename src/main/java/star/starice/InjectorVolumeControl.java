/*
 * Declares a feature type with no logic of its own; all behavior is inherited from
 * QuickCompositeFeature.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickCompositeFeature;

public class InjectorVolumeControl extends QuickCompositeFeature
{
  public InjectorVolumeControl(
    ClientServerObjectKey key)
  {
    super(key);
  }
}
