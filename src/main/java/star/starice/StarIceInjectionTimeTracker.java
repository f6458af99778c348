/*
 * An expression tracker subclass that only forwards its server key to the base.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;

public class StarIceInjectionTimeTracker extends StarIceExpressionTracker
{

  public StarIceInjectionTimeTracker(ClientServerObjectKey key)
  {
    super(key);

  }

}
