package star.combustion.sparkignition;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 * Stand-in for the host's base of the ISSIM spark ignition models: its switch and coefficients
 * are properties, its deposit option and sub-models its children by class name.
 */
public class IssimSparkIgnitionBaseModel extends Model {

  public IssimSparkIgnitionBaseModel(ClientServerObjectKey key) {
    super(key);
  }

  public boolean getIssimFlameKernelPropagationSourceTermOption() {
    return getBoolean("IssimFlameKernelPropagationSourceTermOption");
  }

  public void setIssimFlameKernelPropagationSourceTermOption(boolean value) {
    set("IssimFlameKernelPropagationSourceTermOption", value);
  }

  public IssimInitialIgnitionBurntMassDepositOption getIssimInitialIgnitionBurntMassDepositOption() {
    return (IssimInitialIgnitionBurntMassDepositOption)
      getClientServerObject("IssimInitialIgnitionBurntMassDepositOption");
  }

  public double getSpInFext2() {
    return getDouble("SpInFext2");
  }

  public void setSpInFext2(double value) {
    set("SpInFext2", value);
  }

  public double getFactMassIgni() {
    return getDouble("FactMassIgni");
  }

  public void setFactMassIgni(double value) {
    set("FactMassIgni", value);
  }

  public double getFactSparkEnergyDilution() {
    return getDouble("FactSparkEnergyDilution");
  }

  public void setFactSparkEnergyDilution(double value) {
    set("FactSparkEnergyDilution", value);
  }

  public IssimLfsCorrectionSubModel getIssimLfsCorrectionSubModel() {
    return (IssimLfsCorrectionSubModel) getClientServerObject("IssimLfsCorrectionSubModel");
  }

  public IssimFlameKernelPropagationSourceTermSubModel getFlameKernelPropagationSourceTermSubModel() {
    return (IssimFlameKernelPropagationSourceTermSubModel)
      getClientServerObject("IssimFlameKernelPropagationSourceTermSubModel");
  }
}
