/*
 * Subtype of IOExtrusionChildFeature adding nothing but a key-forwarding constructor.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;

public class IOExtrusionSketch extends IOExtrusionChildFeature
{
   public IOExtrusionSketch(ClientServerObjectKey key)
   {
      super(key);
   }
}
