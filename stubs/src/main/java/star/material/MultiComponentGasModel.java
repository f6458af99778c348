package star.material;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 * Stand-in for the host's multi-component gas model: its mixture is the child "Mixture".
 */
public class MultiComponentGasModel extends Model {

  public MultiComponentGasModel(ClientServerObjectKey key) {
    super(key);
  }

  public Mixture getMixture() {
    return (Mixture) getClientServerObject("Mixture");
  }
}
