/*
 * Client-side handle on a composite quick feature, built from a server object key, with no
 * behaviour of its own.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickCompositeFeature;

public class InjectorCylinderPrimitiveVolumeControl extends QuickCompositeFeature {

  public InjectorCylinderPrimitiveVolumeControl(ClientServerObjectKey key) {
    super(key);
  }

}
