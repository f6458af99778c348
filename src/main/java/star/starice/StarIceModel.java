/*
 * A plain model subclass shown as the In-Cylinder model; it adds only a constructor taking the
 * server key.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;
import star.locale.annotation.StarBean;

@StarBean(display="In-Cylinder", hint="Model for allowing ${Branding.STAR_CCM_PRODUCT_NAME} In-Cylinder usage")
public class StarIceModel
  extends Model
{
  public StarIceModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
