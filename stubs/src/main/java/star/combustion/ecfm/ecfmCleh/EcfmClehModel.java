package star.combustion.ecfm.ecfmCleh;

import star.base.neo.ClientServerObjectKey;
import star.combustion.ecfm.common.EcfmBaseModel;

/**
 * Stand-in for the host's ECFM-CLEH combustion model: its coefficients are properties.
 */
public class EcfmClehModel extends EcfmBaseModel {

  public EcfmClehModel(ClientServerObjectKey key) {
    super(key);
  }

  public void setGapCmin(double value) {
    set("GapCmin", value);
  }

  public void setBtPremLim(double value) {
    set("BtPremLim", value);
  }
}
