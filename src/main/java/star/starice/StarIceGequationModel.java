/*
 * A proxy model displayed as G-equation; its behavior all comes from the proxy model base.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display="G-equation", hint="G-equation")
public class StarIceGequationModel extends StarIceProxyModel
{

  public StarIceGequationModel(ClientServerObjectKey key)
  {
    super(key);

  }

}
