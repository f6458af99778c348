/*
 * Imprint-bodies feature subtype whose only member is a constructor forwarding its key.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;

public class ImprintLinerFeature extends StarIceImprintBodies
{
   public ImprintLinerFeature(ClientServerObjectKey key)
   {
      super(key);
   }
}
