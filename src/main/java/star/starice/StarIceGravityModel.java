/*
 * A gravity proxy model that overrides one query so that it always reports being visible under the
 * client node.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display="Gravity", hint="Gravity")
public class StarIceGravityModel extends StarIceProxyModel
{

  public StarIceGravityModel(ClientServerObjectKey key)
  {
    super(key);
  }

  @Override
  public boolean isVisibleUnderClientNode() {
      return true;
  }
}
