/*
 * Feature type under MorphMapCylinderChildFeature whose constructor only forwards its key.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;

public class IOExtrusionCsysFeature extends MorphMapCylinderChildFeature
{
   public IOExtrusionCsysFeature(ClientServerObjectKey key)
   {
      super(key);
   }
}
