package star.combustion.ecfm.autoignition;

import star.base.neo.ClientServerObjectKey;
import star.combustion.ppdftable.TkiTable;
import star.common.Model;

/**
 * Stand-in for the host's TKI auto-ignition model: its factors are properties, its dual-zone
 * option and table are its children "DualZoneTkiControlOption" and "TkiTable".
 */
public class TkiAutoIgnitionModel extends Model {

  public TkiAutoIgnitionModel(ClientServerObjectKey key) {
    super(key);
  }

  public double getDelayFactor() {
    return getDouble("DelayFactor");
  }

  public void setDelayFactor(double value) {
    set("DelayFactor", value);
  }

  public double getBurningRateFactor() {
    return getDouble("BurningRateFactor");
  }

  public void setBurningRateFactor(double value) {
    set("BurningRateFactor", value);
  }

  public DualZoneTkiControlOption getDualZoneTkiControlOption() {
    return (DualZoneTkiControlOption) getClientServerObject("DualZoneTkiControlOption");
  }

  public TkiTable getTkiTable() {
    return (TkiTable) getClientServerObject("TkiTable");
  }
}
