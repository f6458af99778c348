package star.combustion.ppdftable;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's ECFM equilibrium table: a table read from a file with the extensions EXTENSIONS.
 */
public class EcfmEquilTable extends PpdfTable {

  public static final String[] EXTENSIONS = {"tbl"};

  public EcfmEquilTable(ClientServerObjectKey key) {
    super(key);
  }
}
