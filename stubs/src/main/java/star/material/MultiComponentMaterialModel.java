package star.material;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 * Stand-in for the host's multi-component material model: a plain model.
 */
public class MultiComponentMaterialModel extends Model {

  public MultiComponentMaterialModel(ClientServerObjectKey key) {
    super(key);
  }
}
