package star.segregatedflow;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;
import star.common.Solver;

/**
 * Stand-in for the host's pressure solver of the segregated flow solver: its under-relaxation
 * factor is the child "UrfQuantity".
 */
public class PressureSolver extends Solver {

  public PressureSolver(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantity getUrfQuantity() {
    return (ScalarPhysicalQuantity) getClientServerObject("UrfQuantity");
  }

  public double getUrf() {
    return getUrfQuantity().getRawValue();
  }
}
