package star.combustion.complexchemistry;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's CVODE calculation method: its tolerances are the children "ATol" and
 * "RTol".
 */
public class CvodeCalculationMethod extends ClientServerObject {

  public CvodeCalculationMethod(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantity getATol() {
    return (ScalarPhysicalQuantity) getClientServerObject("ATol");
  }

  public ScalarPhysicalQuantity getRTol() {
    return (ScalarPhysicalQuantity) getClientServerObject("RTol");
  }
}
