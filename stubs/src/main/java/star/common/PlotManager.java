package star.common;

import star.base.neo.ClientServerObjectGroupManager;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's plot manager: holds the session's plots by name; their groups are in
 * its Groups property.
 */
public class PlotManager extends ClientServerObjectManager<StarPlot> {

  public PlotManager(ClientServerObjectKey key) {
    super(key);
    setSilently("Groups",
      getObjectRegistry().create(ClientServerObjectGroupManager.class, "Plot Groups", null));
  }

  public StarPlot getPlot(String name) {
    return hasObject(name);
  }

  public ClientServerObjectGroupManager getGroupsManager() {
    return (ClientServerObjectGroupManager) get("Groups");
  }
}
