/*
 * A proxy for the engine's radiation model, with no added behaviour.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display = "Radiation", hint = "Radiation")
public class StarIceRadiationModel extends StarIceProxyModel {

  public StarIceRadiationModel(ClientServerObjectKey key) {
    super(key);
  }
}
