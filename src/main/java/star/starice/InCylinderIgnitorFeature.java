/*
 * Ignitor geometry feature type; forwards its key to the superclass unchanged.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;

public class InCylinderIgnitorFeature
  extends StarIceGeometryFeature
{
  public InCylinderIgnitorFeature(ClientServerObjectKey key)
  {
    super(key);
  }

}
