/*
 * Proxy model that adds only its StarBean display text; everything else comes from
 * StarIceProxyModel.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display = "Soot Emissions", hint = "Soot Emissions")
public class InCylinderSootEmissionsModel extends StarIceProxyModel {

  public InCylinderSootEmissionsModel(ClientServerObjectKey key) {
    super(key);
  }

}
