package star.combustion.tablegenerators;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the ECFM table generators of a continuum: they are its
 * children by name.
 */
public class EcfmTableGeneratorManager extends ClientServerObjectManager<ClientServerObject> {

  public EcfmTableGeneratorManager(ClientServerObjectKey key) {
    super(key);
  }
}
