package star.lagrangian.spray;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's nozzle dissipation rate coefficient of an injector: a plain quantity,
 * which the plug-in names by its class.
 */
public class NozzleDissipationRateCoefficient extends ScalarPhysicalQuantity {

  public NozzleDissipationRateCoefficient(ClientServerObjectKey key) {
    super(key);
  }
}
