package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's nozzle diameter of an injector: a plain quantity, which the plug-in names
 * by its class.
 */
public class NozzleDiameter extends ScalarPhysicalQuantity {

  public NozzleDiameter(ClientServerObjectKey key) {
    super(key);
  }
}
