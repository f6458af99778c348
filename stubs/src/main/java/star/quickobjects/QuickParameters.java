package star.quickobjects;

/**
 * Stand-in for the host's parameters entry of a quick manager's tree: a plain bean, not a server
 * object, made for its manager (which the subclass keeps).
 */
public class QuickParameters {

  public QuickParameters(QuickManager manager) {
  }
}
