/*
 * An intermediate composite feature subclass whose only member forwards its server key to the base
 * constructor.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickIntermediateCompositeFeature;

public class StarIceIntersectBodies extends QuickIntermediateCompositeFeature
{
  public StarIceIntersectBodies(ClientServerObjectKey key)
  {
    super(key);
  }

}
