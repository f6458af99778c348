package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.VectorPhysicalQuantity;

/**
 * Stand-in for the host's gravity vector of a continuum: a plain quantity, which the plug-in looks
 * up by its class.
 */
public class Gravity extends VectorPhysicalQuantity {

  public Gravity(ClientServerObjectKey key) {
    super(key);
  }
}
