/*
 * Looks up its children by name and casts them; each input setter hands its input to that
 * quantity.
 */
package star.emissions;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;

/**
 * Stand-in for the host's NORA NOx model: its quantities and table are its children
 * "TemperatureCutOff", "DeltaEnthalpyInputNora" and "NoraTable".
 */
public class NoraModel extends Model {

  public NoraModel(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantity getTemperatureCutOff() {
    return (ScalarPhysicalQuantity) getClientServerObject("TemperatureCutOff");
  }

  public void setTemperatureCutOffInput(ScalarPhysicalQuantityInput input) {
    getTemperatureCutOff().setInput(input);
  }

  public ScalarPhysicalQuantity getDeltaEnthalpyInputNora() {
    return (ScalarPhysicalQuantity) getClientServerObject("DeltaEnthalpyInputNora");
  }

  public void setDeltaEnthalpyInputNoraInput(ScalarPhysicalQuantityInput input) {
    getDeltaEnthalpyInputNora().setInput(input);
  }

  public NoraTable getNoraTable() {
    return (NoraTable) getClientServerObject("NoraTable");
  }
}
