package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's auto-save settings: its MaxAutosavedFiles property and when it saves
 * (child "StarUpdate").
 */
public class AutoSave extends ClientServerObject {

  public AutoSave(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(StarUpdate.class, "StarUpdate", this);
  }

  public StarUpdate getStarUpdate() {
    return getClientServerObject("StarUpdate");
  }

  public int getMaxAutosavedFiles() {
    return getInt("MaxAutosavedFiles");
  }

  public void setMaxAutosavedFiles(int count) {
    set("MaxAutosavedFiles", count);
  }
}
