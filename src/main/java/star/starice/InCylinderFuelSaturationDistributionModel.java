/*
 * Proxy model for the fuel saturation distribution that defines only a key-based constructor and
 * inherits everything else from StarIceProxyModel.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display = "Fuel Saturation Distribution",
          hint =
          "ECFM fuel saturation distribution model for Diesel")
public class InCylinderFuelSaturationDistributionModel extends StarIceProxyModel {

  public InCylinderFuelSaturationDistributionModel(ClientServerObjectKey key) {
    super(key);
  }
}
