/*
 * Each getter casts whatever child its name yields to a scalar quantity and keeps no reference
 * between calls.
 */
package star.combustion.sparkignition;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's ISSIM flame kernel propagation: its coefficients are its quantity
 * children by name.
 */
public class IssimFlameKernelPropagationSourceTermSubModel extends ClientServerObject {

  public IssimFlameKernelPropagationSourceTermSubModel(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantity getWrinklingFactorCoeff() {
    return (ScalarPhysicalQuantity) getClientServerObject("WrinklingFactorCoeff");
  }

  public ScalarPhysicalQuantity getWrinklingProductionCoeff() {
    return (ScalarPhysicalQuantity) getClientServerObject("WrinklingProductionCoeff");
  }

  public ScalarPhysicalQuantity getKernelTransitionRatio() {
    return (ScalarPhysicalQuantity) getClientServerObject("KernelTransitionRatio");
  }

  public ScalarPhysicalQuantity getMaxKernelTransitionRadius() {
    return (ScalarPhysicalQuantity) getClientServerObject("MaxKernelTransitionRadius");
  }
}
