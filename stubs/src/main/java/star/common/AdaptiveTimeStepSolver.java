package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's adaptive time-step solver: a plain object of that type.
 */
public class AdaptiveTimeStepSolver extends Solver {

  public AdaptiveTimeStepSolver(ClientServerObjectKey key) {
    super(key);
  }
}
