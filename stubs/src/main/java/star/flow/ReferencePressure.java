package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's reference pressure of a continuum: a plain quantity, which the plug-in
 * looks up by its class.
 */
public class ReferencePressure extends ScalarPhysicalQuantity {

  public ReferencePressure(ClientServerObjectKey key) {
    super(key);
  }
}
