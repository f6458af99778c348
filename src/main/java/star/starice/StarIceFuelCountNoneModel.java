/*
 * Proxy for the motored setting with no fuel; it adds nothing to StarIceProxyModel beyond its
 * display name and hint.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display="Motored", hint="Motored cold flow with no fuel")
public class StarIceFuelCountNoneModel extends StarIceProxyModel 
{
  public StarIceFuelCountNoneModel(ClientServerObjectKey key) {
    super(key);
  }
}
