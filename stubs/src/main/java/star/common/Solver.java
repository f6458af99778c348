package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's solver: a plain object of that type.
 */
public class Solver extends NamedObject {

  public Solver(ClientServerObjectKey key) {
    super(key);
  }
}
