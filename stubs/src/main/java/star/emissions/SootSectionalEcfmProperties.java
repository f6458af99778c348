package star.emissions;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's properties of the sectional soot model with ECFM: the base properties.
 */
public class SootSectionalEcfmProperties extends SootSectionalBaseProperties {

  public SootSectionalEcfmProperties(ClientServerObjectKey key) {
    super(key);
  }
}
