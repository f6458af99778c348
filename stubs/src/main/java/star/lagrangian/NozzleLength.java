package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's nozzle length of an injector: a plain quantity, which the plug-in names
 * by its class.
 */
public class NozzleLength extends ScalarPhysicalQuantity {

  public NozzleLength(ClientServerObjectKey key) {
    super(key);
  }
}
