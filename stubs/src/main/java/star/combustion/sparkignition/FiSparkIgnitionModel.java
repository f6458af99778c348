package star.combustion.sparkignition;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 * Stand-in for the host's FI spark ignition model: a plain model, looked up by its class.
 */
public class FiSparkIgnitionModel extends Model {

  public FiSparkIgnitionModel(ClientServerObjectKey key) {
    super(key);
  }
}
