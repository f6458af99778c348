package star.cadmodeler;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObject;

/**
 * Stand-in for the host's CAD model that a quick manager answers; a plain server object here.
 */
public class CadModel extends ClientServerObject {

  public CadModel(ClientServerObjectKey key) {
    super(key);
  }
}
