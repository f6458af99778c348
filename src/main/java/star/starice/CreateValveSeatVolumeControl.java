/*
 * Composite feature that only passes its client-server object key to QuickCompositeFeature.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickCompositeFeature;

public class CreateValveSeatVolumeControl extends QuickCompositeFeature
{
  public CreateValveSeatVolumeControl(ClientServerObjectKey key)
  {
    super(key);
  }
}
