package star.combustion.complexchemistry;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's chemistry acceleration options: the switches are properties, the dynamic
 * mechanism reduction is the child "ComplexChemistryDmr".
 */
public class ChemistryAccelerationOptions extends ClientServerObject {

  public ChemistryAccelerationOptions(ClientServerObjectKey key) {
    super(key);
  }

  public void setClustering(boolean value) {
    set("Clustering", value);
  }

  public void setDmr(boolean value) {
    set("Dmr", value);
  }

  public ComplexChemistryDmr getComplexChemistryDmr() {
    return (ComplexChemistryDmr) getClientServerObject("ComplexChemistryDmr");
  }

  public boolean getClustering() {
    return getBoolean("Clustering");
  }

  public boolean getDmr() {
    return getBoolean("Dmr");
  }
}
