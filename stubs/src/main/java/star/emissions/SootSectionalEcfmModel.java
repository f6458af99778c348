package star.emissions;

import star.base.neo.ClientServerObjectKey;
import star.combustion.ppdftable.SootEcfmTable;
import star.combustion.tablegenerators.SootEcfmTableGenerator;

/**
 * Stand-in for the host's sectional soot model with ECFM: its properties, table generator and
 * table are its children "SootSectionalEcfmProperties", "SootEcfmTableGenerator" and
 * "SootEcfmTable".
 */
public class SootSectionalEcfmModel extends SootBaseModel {

  public SootSectionalEcfmModel(ClientServerObjectKey key) {
    super(key);
  }

  public SootSectionalEcfmProperties getSootSectionalEcfmProperties() {
    return (SootSectionalEcfmProperties) getClientServerObject("SootSectionalEcfmProperties");
  }

  public SootEcfmTableGenerator getSootEcfmTableGenerator() {
    return (SootEcfmTableGenerator) getClientServerObject("SootEcfmTableGenerator");
  }

  public SootEcfmTable getSootEcfmTable() {
    return (SootEcfmTable) getClientServerObject("SootEcfmTable");
  }
}
