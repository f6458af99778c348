package star.segregatedenergy;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;
import star.common.Solver;

/**
 * Stand-in for the host's segregated energy solver: its under-relaxation factors are its children
 * "FluidUrfQuantity" and "SolidUrfQuantity".
 */
public class SegregatedEnergySolver extends Solver {

  public SegregatedEnergySolver(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantity getFluidUrfQuantity() {
    return (ScalarPhysicalQuantity) getClientServerObject("FluidUrfQuantity");
  }

  public double getFluidUrf() {
    return getFluidUrfQuantity().getRawValue();
  }

  public ScalarPhysicalQuantity getSolidUrfQuantity() {
    return (ScalarPhysicalQuantity) getClientServerObject("SolidUrfQuantity");
  }

  public double getSolidUrf() {
    return getSolidUrfQuantity().getRawValue();
  }
}
