package star.quickobjects;

/**
 * Stand-in for the host's solver settings entry of a quick manager's tree: a plain bean, not a
 * server object, made for its manager.
 */
public class QuickSolverSettings {

  public QuickSolverSettings(QuickManager manager) {
  }
}
