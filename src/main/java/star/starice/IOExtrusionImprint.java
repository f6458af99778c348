/*
 * Subtype of IOExtrusionChildFeature adding nothing but a key-forwarding constructor.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;

public class IOExtrusionImprint extends IOExtrusionChildFeature
{
   public IOExtrusionImprint(ClientServerObjectKey key)
   {
      super(key);
   }
}
