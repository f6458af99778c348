package star.combustion.tablegenerators;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.combustion.SootNucleationOption;

/**
 * Stand-in for the host's soot settings of the soot ECFM table: its nucleation option is the child
 * "SootNucleationOption".
 */
public class SootEcfmOption extends ClientServerObject {

  public SootEcfmOption(ClientServerObjectKey key) {
    super(key);
  }

  public SootNucleationOption getSootNucleationOption() {
    return (SootNucleationOption) getClientServerObject("SootNucleationOption");
  }
}
