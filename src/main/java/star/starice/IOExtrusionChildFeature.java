/*
 * Common base for several extrusion child feature types; it only forwards its key to
 * QuickCompositeFeature.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickCompositeFeature;

public class IOExtrusionChildFeature extends QuickCompositeFeature
{
   public IOExtrusionChildFeature(ClientServerObjectKey key)
   {
      super(key);
   }
}
