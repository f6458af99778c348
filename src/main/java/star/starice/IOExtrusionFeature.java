/*
 * Subtype of MorphMapCylinderChildFeature adding nothing but a key-forwarding constructor.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;

public class IOExtrusionFeature extends MorphMapCylinderChildFeature
{
   public IOExtrusionFeature(ClientServerObjectKey key)
   {
      super(key);
   }
}
