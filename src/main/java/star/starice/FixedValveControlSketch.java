/*
 * Intermediate composite feature type whose only member is a constructor forwarding its key to
 * QuickIntermediateCompositeFeature.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickIntermediateCompositeFeature;

public class FixedValveControlSketch extends QuickIntermediateCompositeFeature
{
   public FixedValveControlSketch(ClientServerObjectKey key)
   {
      super(key);
   }
}
