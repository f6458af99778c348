/*
 * Adds no behaviour to QuickIntermediateCompositeFeature; it only gives this feature its own
 * class, built from a server key.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickIntermediateCompositeFeature;

public class StarIceCopyBodies extends QuickIntermediateCompositeFeature
{
  public StarIceCopyBodies(ClientServerObjectKey key) {
    super(key);
  }
}
