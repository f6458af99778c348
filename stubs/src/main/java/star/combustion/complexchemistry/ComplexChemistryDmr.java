package star.combustion.complexchemistry;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's dynamic mechanism reduction: its error tolerance is the child
 * "DmrErrorTolerance".
 */
public class ComplexChemistryDmr extends ClientServerObject {

  public ComplexChemistryDmr(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantity getDmrErrorTolerance() {
    return (ScalarPhysicalQuantity) getClientServerObject("DmrErrorTolerance");
  }
}
