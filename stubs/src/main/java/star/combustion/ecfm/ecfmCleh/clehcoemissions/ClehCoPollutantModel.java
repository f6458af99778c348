package star.combustion.ecfm.ecfmCleh.clehcoemissions;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;

/**
 * Stand-in for the host's ECFM-CLEH CO pollutant model: its temperatures are its children
 * "DeltaTempPolEqIn" and "TempCut"; setting an input applies it to the quantity.
 */
public class ClehCoPollutantModel extends Model {

  public ClehCoPollutantModel(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantity getDeltaTempPolEqIn() {
    return (ScalarPhysicalQuantity) getClientServerObject("DeltaTempPolEqIn");
  }

  public void setDeltaTempPolEqInInput(ScalarPhysicalQuantityInput input) {
    getDeltaTempPolEqIn().setInput(input);
  }

  public ScalarPhysicalQuantity getTempCut() {
    return (ScalarPhysicalQuantity) getClientServerObject("TempCut");
  }

  public void setTempCutInput(ScalarPhysicalQuantityInput input) {
    getTempCut().setInput(input);
  }
}
