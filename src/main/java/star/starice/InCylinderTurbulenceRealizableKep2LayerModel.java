/*
 * Client-side proxy for the realizable two-layer K-Epsilon turbulence choice, adding nothing
 * beyond the base proxy model.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(
  display = "Realizable K-Epsilon Two-Layer",
  hint = "RANS Realizable K-Epsilon Two-Layer"
)
public class InCylinderTurbulenceRealizableKep2LayerModel extends StarIceProxyModel {

  public InCylinderTurbulenceRealizableKep2LayerModel(ClientServerObjectKey key) {
    super(key);
  }

}
