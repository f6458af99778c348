package star.combustion.ecfm.common;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's base of the ECFM combustion models: its times are its children
 * "StartTimeEcfm" and "CombustionResetTime".
 */
public class EcfmBaseModel extends Model {

  public EcfmBaseModel(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantity getStartTimeEcfm() {
    return (ScalarPhysicalQuantity) getClientServerObject("StartTimeEcfm");
  }

  public ScalarPhysicalQuantity getCombustionResetTime() {
    return (ScalarPhysicalQuantity) getClientServerObject("CombustionResetTime");
  }
}
