/*
 * Client-side proxy for the RNG K-Epsilon turbulence choice, adding nothing beyond the base proxy.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(
  display = "RNG K-Epsilon",
  hint = "RNG K-Epsilon"
)
public class InCylinderTurbulenceRNGKepsilonModel extends StarIceProxyModel {

  public InCylinderTurbulenceRNGKepsilonModel(ClientServerObjectKey key) {
    super(key);
  }

}
