package star.combustion.wiebe;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's Wiebe function method of the burn rate: its quantities are its children
 * by name.
 */
public class ProgressVariableBurnRateFunctionMethod extends ProgressVariableMethod {

  public ProgressVariableBurnRateFunctionMethod(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantity getNWiebe() {
    return (ScalarPhysicalQuantity) getClientServerObject("NWiebe");
  }

  public ScalarPhysicalQuantity getCA50() {
    return (ScalarPhysicalQuantity) getClientServerObject("CA50");
  }

  public ScalarPhysicalQuantity getCA10_90() {
    return (ScalarPhysicalQuantity) getClientServerObject("CA10_90");
  }
}
