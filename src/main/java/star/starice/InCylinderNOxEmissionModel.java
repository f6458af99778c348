/*
 * Server-backed StarIce proxy model for NOx emissions; isVisibleUnderClientNode returns true
 * unconditionally, so it is shown under the client node.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

/**
 * NO<sub>x</sub> Emission Model.
 */
@StarBean(display = "NOx Emission", hint = "NOx emission")
public class InCylinderNOxEmissionModel extends StarIceProxyModel {

  public InCylinderNOxEmissionModel(ClientServerObjectKey key) {
    super(key);
  }

  @Override
  public boolean isVisibleUnderClientNode() {
    return true;
  }
}
