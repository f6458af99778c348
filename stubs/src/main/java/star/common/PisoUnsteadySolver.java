package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's PISO unsteady solver: a plain solver of that type.
 */
public class PisoUnsteadySolver extends Solver {

  public PisoUnsteadySolver(ClientServerObjectKey key) {
    super(key);
  }
}
