/*
 * Proxy for the two-fuel setting; it adds nothing to StarIceProxyModel beyond its display name and
 * hint.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display="Dual fuel", hint="Two fuels")
public class StarIceFuelCountDualModel extends StarIceProxyModel
{
  public StarIceFuelCountDualModel(ClientServerObjectKey key) {
    super(key);
  }
}
