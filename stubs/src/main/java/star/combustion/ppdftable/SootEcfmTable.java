package star.combustion.ppdftable;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's soot ECFM table: a table read from a file.
 */
public class SootEcfmTable extends PpdfTable {

  public SootEcfmTable(ClientServerObjectKey key) {
    super(key);
  }
}
