package star.combustion.complexchemistry;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 * Stand-in for the host's complex chemistry combustion model: its option objects are its children
 * by name; importing the Chemkin files is a server command.
 */
public class ComplexChemistryCombustionModel extends Model {

  public ComplexChemistryCombustionModel(ClientServerObjectKey key) {
    super(key);
  }

  public ChemistryApproximationOptions getChemistryApproximationOptions() {
    return (ChemistryApproximationOptions) getClientServerObject("ChemistryApproximationOptions");
  }

  public ChemistryAccelerationOptions getChemistryAccelerationOptions() {
    return (ChemistryAccelerationOptions) getClientServerObject("ChemistryAccelerationOptions");
  }

  public TfcRelaxToChemicalEquilibriumMethod getTfcRelaxToChemicalEquilibriumMethod() {
    return (TfcRelaxToChemicalEquilibriumMethod)
      getClientServerObject("TfcRelaxToChemicalEquilibriumMethod");
  }

  public CvodeCalculationMethod getCvodeCalculationMethod() {
    return (CvodeCalculationMethod) getClientServerObject("CvodeCalculationMethod");
  }

  /** Asks the server to import the case's Chemkin files. */
  public void importCaseFromChemkin() {
    execute("ImportCaseFromChemkin");
  }
}
