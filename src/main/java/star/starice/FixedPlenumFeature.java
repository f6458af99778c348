/*
 * Plenum composite feature type that only forwards its key and reports an ambiguous class name;
 * FixedPlenumDefinition.getFeature returns this type.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display = "Plenum", hint = "Plenum composite feature")
public class FixedPlenumFeature extends InCylinderBaseFeature
{
   public FixedPlenumFeature(ClientServerObjectKey key)
   {
      super(key);
   }

   @Override
   public boolean hasAmbiguousClassName()
   {
      return true;
   }
}
