package star.combustion.sparkignition;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's ISSIM laminar flame speed correction: its temperature limit is the child
 * "MaxTempLfsCorrection".
 */
public class IssimLfsCorrectionSubModel extends ClientServerObject {

  public IssimLfsCorrectionSubModel(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantity getMaxTempLfsCorrection() {
    return (ScalarPhysicalQuantity) getClientServerObject("MaxTempLfsCorrection");
  }
}
