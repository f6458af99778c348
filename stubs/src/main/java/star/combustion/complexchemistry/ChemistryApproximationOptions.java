package star.combustion.complexchemistry;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's chemistry approximation options: the switch is a property.
 */
public class ChemistryApproximationOptions extends ClientServerObject {

  public ChemistryApproximationOptions(ClientServerObjectKey key) {
    super(key);
  }

  public void setEqTsm(boolean value) {
    set("EqTsm", value);
  }

  public boolean getEqTsm() {
    return getBoolean("EqTsm");
  }
}
