package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's iterator that runs a session: it holds the auto-save settings (child
 * "AutoSave").
 */
public class SimulationIterator extends ClientServerObject {

  public SimulationIterator(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(AutoSave.class, "AutoSave", this);
  }

  public AutoSave getAutoSave() {
    return getClientServerObject("AutoSave");
  }
}
