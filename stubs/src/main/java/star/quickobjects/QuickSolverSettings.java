package star.quickobjects;

/**
 * Stand-in for the host's solver settings entry of a quick manager's tree: a plain bean, not a
 * server object, made for its manager, which it keeps.
 */
public class QuickSolverSettings {

  private final QuickManager _manager;

  public QuickSolverSettings(QuickManager manager) {
    _manager = manager;
  }

  public QuickManager getManager() {
    return _manager;
  }
}
