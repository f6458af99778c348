package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's quick part: a part of the quick manager, held by its part manager.
 */
public class QuickPart extends QuickObject {

  public QuickPart(ClientServerObjectKey key) {
    super(key);
  }
}
