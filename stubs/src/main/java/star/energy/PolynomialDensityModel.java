package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 * Stand-in for the host's polynomial density model: a plain model, looked up by its class.
 */
public class PolynomialDensityModel extends Model {

  public PolynomialDensityModel(ClientServerObjectKey key) {
    super(key);
  }
}
