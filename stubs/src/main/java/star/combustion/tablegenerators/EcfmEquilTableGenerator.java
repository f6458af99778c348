package star.combustion.tablegenerators;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's ECFM equilibrium table generator: its tables are the child
 * "EcfmEquilTableCollection".
 */
public class EcfmEquilTableGenerator extends ClientServerObject {

  public EcfmEquilTableGenerator(ClientServerObjectKey key) {
    super(key);
  }

  public EcfmEquilTableCollection getEcfmEquilTableCollection() {
    return (EcfmEquilTableCollection) getClientServerObject("EcfmEquilTableCollection");
  }
}
