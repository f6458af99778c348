/*
 * Composite feature type that extends QuickCompositeFeature directly, not IOExtrusionChildFeature,
 * and only forwards its key.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickCompositeFeature;

public class IOExtrusionSketch3D extends QuickCompositeFeature
{
   public IOExtrusionSketch3D(ClientServerObjectKey key)
   {
      super(key);
   }
}
