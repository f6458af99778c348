package star.quickobjects;

import star.common.GlobalParameterManager;
import star.common.UnitsManager;

/**
 * Stand-in for the host's parameters entry of a quick manager's tree: a plain bean, not a server
 * object, made for its manager. The parameters it edits are those of the manager's session.
 */
public class QuickParameters {

  private final QuickManager _manager;

  public QuickParameters(QuickManager manager) {
    _manager = manager;
  }

  public GlobalParameterManager getParametersManager() {
    return _manager.getSimulation().get(GlobalParameterManager.class);
  }

  public UnitsManager getUnitsManager() {
    return _manager.getSimulation().getUnitsManager();
  }
}
