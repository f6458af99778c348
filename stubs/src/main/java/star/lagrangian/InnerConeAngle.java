package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's inner cone angle of an injector: a plain quantity, which the plug-in
 * names by its class.
 */
public class InnerConeAngle extends ScalarPhysicalQuantity {

  public InnerConeAngle(ClientServerObjectKey key) {
    super(key);
  }
}
