package star.lagrangian.spray;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's nozzle discharge coefficient of an injector: a plain quantity, which the
 * plug-in names by its class.
 */
public class NozzleDischargeCoefficient extends ScalarPhysicalQuantity {

  public NozzleDischargeCoefficient(ClientServerObjectKey key) {
    super(key);
  }
}
