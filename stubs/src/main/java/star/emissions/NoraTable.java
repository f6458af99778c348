package star.emissions;

import star.base.neo.ClientServerObjectKey;
import star.combustion.ppdftable.PpdfTable;

/**
 * Stand-in for the host's NORA table: a table read from a file with the extensions EXTENSIONS.
 */
public class NoraTable extends PpdfTable {

  public static final String[] EXTENSIONS = {"tbl"};

  public NoraTable(ClientServerObjectKey key) {
    super(key);
  }
}
