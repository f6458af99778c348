package star.lagrangian.spray;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's nozzle form loss coefficient of an injector: a plain quantity, which the
 * plug-in names by its class.
 */
public class NozzleFormLossCoefficient extends ScalarPhysicalQuantity {

  public NozzleFormLossCoefficient(ClientServerObjectKey key) {
    super(key);
  }
}
