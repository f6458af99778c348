package star.emissions;

import star.base.neo.ClientServerObjectKey;
import star.combustion.SootNucleationOption;

/**
 * Stand-in for the host's properties of the sectional soot model with species: its nucleation
 * option and PAH components are its children "SootNucleationOption" and
 * "PahSpeciesComponentManager".
 */
public class SootSectionalSpeciesProperties extends SootSectionalBaseProperties {

  public SootSectionalSpeciesProperties(ClientServerObjectKey key) {
    super(key);
  }

  public SootNucleationOption getSootNucleationOption() {
    return (SootNucleationOption) getClientServerObject("SootNucleationOption");
  }

  public PahSpeciesComponentManager getPahSpeciesComponentManager() {
    return (PahSpeciesComponentManager) getClientServerObject("PahSpeciesComponentManager");
  }
}
