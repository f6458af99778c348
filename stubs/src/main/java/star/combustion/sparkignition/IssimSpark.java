/*
 * Setters keep no reference to a quantity; each looks the child up again through its getter before
 * passing the input on.
 */
package star.combustion.sparkignition;

import star.base.neo.ClientServerObjectKey;
import star.combustion.SparkIgnitor;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;

/**
 * Stand-in for the host's ISSIM spark ignitor: its electrode and circuit quantities are its
 * children by name; setting an input applies it to the quantity.
 */
public class IssimSpark extends SparkIgnitor {

  public IssimSpark(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantity getDinterElec() {
    return (ScalarPhysicalQuantity) getClientServerObject("DinterElec");
  }

  public void setDinterElecInput(ScalarPhysicalQuantityInput input) {
    getDinterElec().setInput(input);
  }

  public ScalarPhysicalQuantity getDiaElec() {
    return (ScalarPhysicalQuantity) getClientServerObject("DiaElec");
  }

  public void setDiaElecInput(ScalarPhysicalQuantityInput input) {
    getDiaElec().setInput(input);
  }

  public ScalarPhysicalQuantity getSecInitialEnergy() {
    return (ScalarPhysicalQuantity) getClientServerObject("SecInitialEnergy");
  }

  public void setSecInitialEnergyInput(ScalarPhysicalQuantityInput input) {
    getSecInitialEnergy().setInput(input);
  }

  public ScalarPhysicalQuantity getSecResistance() {
    return (ScalarPhysicalQuantity) getClientServerObject("SecResistance");
  }

  public void setSecResistanceInput(ScalarPhysicalQuantityInput input) {
    getSecResistance().setInput(input);
  }

  public ScalarPhysicalQuantity getSecInductance() {
    return (ScalarPhysicalQuantity) getClientServerObject("SecInductance");
  }

  public void setSecInductanceInput(ScalarPhysicalQuantityInput input) {
    getSecInductance().setInput(input);
  }
}
