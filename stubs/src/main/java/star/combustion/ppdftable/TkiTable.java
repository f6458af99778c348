package star.combustion.ppdftable;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's TKI table: a table read from a file with the extensions EXTENSIONS.
 */
public class TkiTable extends PpdfTable {

  public static final String[] EXTENSIONS = {"tbl"};

  public TkiTable(ClientServerObjectKey key) {
    super(key);
  }
}
