/*
 * Proxy model that adds only a key-based constructor to what StarIceProxyModel provides.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display = "Fuel Without Injection (hidden)", hint = "Just Fuel")
public class InCylinderFuelModel extends StarIceProxyModel {

  public InCylinderFuelModel(ClientServerObjectKey key) {
    super(key);
  }
}
