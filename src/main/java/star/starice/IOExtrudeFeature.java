/*
 * Subtype of IOExtrusionChildFeature adding nothing but a key-forwarding constructor.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;

public class IOExtrudeFeature extends IOExtrusionChildFeature
{
   public IOExtrudeFeature(ClientServerObjectKey key)
   {
      super(key);
   }
}
