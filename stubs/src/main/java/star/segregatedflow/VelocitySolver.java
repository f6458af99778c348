package star.segregatedflow;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;
import star.common.Solver;

/**
 * Stand-in for the host's velocity solver of the segregated flow solver: its under-relaxation
 * factor is the child "UrfQuantity".
 */
public class VelocitySolver extends Solver {

  public VelocitySolver(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantity getUrfQuantity() {
    return (ScalarPhysicalQuantity) getClientServerObject("UrfQuantity");
  }

  public double getUrf() {
    return getUrfQuantity().getRawValue();
  }
}
