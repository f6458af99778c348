package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 * Stand-in for the host's single-component gas model: its material is the child "Material".
 */
public class SingleComponentGasModel extends Model {

  public SingleComponentGasModel(ClientServerObjectKey key) {
    super(key);
  }

  public ClientServerObject getMaterial() {
    return getClientServerObject("Material");
  }
}
