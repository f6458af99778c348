/*
 * An expression tracker subclass that only forwards its server key to the base.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;

public class StarIceInjectionCrankAngleTracker extends StarIceExpressionTracker
{

  public StarIceInjectionCrankAngleTracker(ClientServerObjectKey key)
  {
    super(key);

  }

}
