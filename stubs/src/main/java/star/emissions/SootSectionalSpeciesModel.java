package star.emissions;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's sectional soot model with species: its properties are the child
 * "SootSectionalSpeciesProperties".
 */
public class SootSectionalSpeciesModel extends SootBaseModel {

  public SootSectionalSpeciesModel(ClientServerObjectKey key) {
    super(key);
  }

  public SootSectionalSpeciesProperties getSootSectionalSpeciesProperties() {
    return (SootSectionalSpeciesProperties) getClientServerObject("SootSectionalSpeciesProperties");
  }
}
