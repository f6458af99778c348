/*
 * A proxy model shown as Injection; it only forwards its server key to the proxy model
 * constructor.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display="Injection", hint="Injection")
public class StarIceInjectionModel extends StarIceProxyModel
{

  public StarIceInjectionModel(ClientServerObjectKey key)
  {
    super(key);
  }

}
