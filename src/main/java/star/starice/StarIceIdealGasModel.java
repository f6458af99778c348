/*
 * An ideal gas proxy model with only a key constructor; its behavior comes from the proxy model
 * base.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display="Ideal Gas", hint="Ideal gas")
public class StarIceIdealGasModel extends StarIceProxyModel
{

  public StarIceIdealGasModel(ClientServerObjectKey key)
  {
    super(key);
  }

}
