/*
 * A proxy for the engine's real gas model, with no added behaviour.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display = "Real Gas", hint = "Real gas")
public class StarIceRealGasModel extends StarIceProxyModel {

  public StarIceRealGasModel(ClientServerObjectKey key) {
    super(key);
  }

}
