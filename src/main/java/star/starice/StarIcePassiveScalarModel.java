/*
 * A client proxy for the engine's passive scalar model, with no behaviour beyond
 * StarIceProxyModel.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display = "Passive Scalar", hint = "Passive scalar")
public class StarIcePassiveScalarModel extends StarIceProxyModel {

  public StarIcePassiveScalarModel(ClientServerObjectKey key) {
    super(key);
  }

}
