/*
 * A PISO unsteady proxy model that inherits the time-step setters from StarIceProxyUnsteadyModel.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display = "PISO Unsteady", hint = "PISO Unsteady Time")
public class StarIcePisoUnsteadyModel extends StarIceProxyUnsteadyModel {

  public StarIcePisoUnsteadyModel(ClientServerObjectKey key) {
    super(key);
  }

}
