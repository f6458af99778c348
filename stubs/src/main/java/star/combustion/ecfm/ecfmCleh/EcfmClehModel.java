package star.combustion.ecfm.ecfmCleh;

import star.base.neo.ClientServerObjectKey;
import star.combustion.ecfm.common.EcfmBaseModel;
import star.common.PhysicsContinuum;

/**
 * Stand-in for the host's ECFM-CLEH combustion model: its coefficients are properties, its
 * continuum the one whose model manager holds it.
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

  public double getGapCmin() {
    return getDouble("GapCmin");
  }

  public double getBtPremLim() {
    return getDouble("BtPremLim");
  }

  /** The continuum whose model manager holds the model. */
  public PhysicsContinuum getPhysicsContinuum() {
    return (PhysicsContinuum) getContinuum();
  }
}
