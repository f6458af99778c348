package star.combustion.tablegenerators;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.combustion.ppdftable.EcfmEquilTable;

/**
 * Stand-in for the host's ECFM equilibrium tables of a generator: the table is the child
 * "EcfmPmEquilTable"; the collection is empty while that table has no file.
 */
public class EcfmEquilTableCollection extends ClientServerObject {

  public EcfmEquilTableCollection(ClientServerObjectKey key) {
    super(key);
  }

  public EcfmEquilTable getEcfmPmEquilTable() {
    return (EcfmEquilTable) getClientServerObject("EcfmPmEquilTable");
  }

  public boolean isEmpty() {
    return getEcfmPmEquilTable().getTablePathAndName().isEmpty();
  }
}
