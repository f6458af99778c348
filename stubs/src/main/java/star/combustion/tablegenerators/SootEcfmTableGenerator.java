package star.combustion.tablegenerators;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's soot ECFM table generator: its parameters are the child
 * "TableParameters".
 */
public class SootEcfmTableGenerator extends ClientServerObject {

  public SootEcfmTableGenerator(ClientServerObjectKey key) {
    super(key);
  }

  public SootEcfmTableParameters getTableParameters() {
    return (SootEcfmTableParameters) getClientServerObject("TableParameters");
  }
}
