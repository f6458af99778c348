/*
 * Feature type under MorphMapCylinderChildFeature whose constructor only forwards its key.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;

public class FlowCoordinateSystemsFeature extends MorphMapCylinderChildFeature
{
   public FlowCoordinateSystemsFeature(ClientServerObjectKey key)
   {
      super(key);
   }
}
