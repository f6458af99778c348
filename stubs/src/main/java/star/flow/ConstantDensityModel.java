package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 * Stand-in for the host's constant density model: a plain model, looked up by its class.
 */
public class ConstantDensityModel extends Model {

  public ConstantDensityModel(ClientServerObjectKey key) {
    super(key);
  }
}
