/*
 * Client-side proxy for the LES turbulence choice, adding nothing to its base proxy model.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(
  display = "LES",
  hint = "LES turbulence"
)
public class InCylinderTurbulenceLESModel extends StarIceProxyModel {

  public InCylinderTurbulenceLESModel(ClientServerObjectKey key) {
    super(key);
  }
}
