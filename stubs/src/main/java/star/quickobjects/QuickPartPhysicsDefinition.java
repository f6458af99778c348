package star.quickobjects;

/**
 * Stand-in for the host's physics definition of a quick part: tied to its part.
 */
public class QuickPartPhysicsDefinition {

  private final LeafQuickPart _quickPart;

  public QuickPartPhysicsDefinition(LeafQuickPart qp) {
    _quickPart = qp;
  }

  public LeafQuickPart getQuickPart() {
    return _quickPart;
  }
}
