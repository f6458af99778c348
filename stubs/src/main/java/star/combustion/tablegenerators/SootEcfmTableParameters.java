package star.combustion.tablegenerators;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's parameters of the soot ECFM table generator: its soot option is the
 * child "SootEcfmOption".
 */
public class SootEcfmTableParameters extends ClientServerObject {

  public SootEcfmTableParameters(ClientServerObjectKey key) {
    super(key);
  }

  public SootEcfmOption getSootEcfmOption() {
    return (SootEcfmOption) getClientServerObject("SootEcfmOption");
  }
}
