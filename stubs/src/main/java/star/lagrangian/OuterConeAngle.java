package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's outer cone angle of an injector: a plain quantity, which the plug-in
 * names by its class.
 */
public class OuterConeAngle extends ScalarPhysicalQuantity {

  public OuterConeAngle(ClientServerObjectKey key) {
    super(key);
  }
}
