package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's quick part with no children of its own.
 */
public class LeafQuickPart extends QuickPart {

  public LeafQuickPart(ClientServerObjectKey key) {
    super(key);
  }
}
