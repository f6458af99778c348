/*
 * An implicit unsteady time model built on the unsteady proxy model base, adding only a
 * constructor that forwards the server key.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display="Implicit Unsteady", hint="Implicit Unsteady Time")
public class StarIceImplicitUnsteadyModel extends StarIceProxyUnsteadyModel
{

  public StarIceImplicitUnsteadyModel(ClientServerObjectKey key)
  {
    super(key);

  }
}
