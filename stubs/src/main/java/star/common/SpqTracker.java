package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's tracker of a physical quantity's expression: a plain object of that type.
 */
public class SpqTracker extends ClientServerObject {

  public SpqTracker(ClientServerObjectKey key) {
    super(key);
  }
}
