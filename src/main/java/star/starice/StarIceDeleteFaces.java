/*
 * Adds no behaviour to QuickIntermediateCompositeFeature; it only gives this feature its own
 * class, built from a server key.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickIntermediateCompositeFeature;

public class StarIceDeleteFaces extends QuickIntermediateCompositeFeature
{
  public StarIceDeleteFaces(ClientServerObjectKey key) {
    super(key);
  }
}
