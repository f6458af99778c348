/*
 * Table size is a double, like the error tolerance; the switch is a boolean.
 */
package star.combustion.complexchemistry;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's relax-to-chemical-equilibrium method: its ISAT settings are properties.
 */
public class TfcRelaxToChemicalEquilibriumMethod extends ClientServerObject {

  public TfcRelaxToChemicalEquilibriumMethod(ClientServerObjectKey key) {
    super(key);
  }

  public void setUseIsat(boolean value) {
    set("UseIsat", value);
  }

  public void setIsatErrorTol(double value) {
    set("IsatErrorTol", value);
  }

  public void setIsatTableSize(double value) {
    set("IsatTableSize", value);
  }

  public boolean getUseIsat() {
    return getBoolean("UseIsat");
  }

  public double getIsatErrorTol() {
    return getDouble("IsatErrorTol");
  }

  public double getIsatTableSize() {
    return getDouble("IsatTableSize");
  }
}
