package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's solver manager: holds the session's solvers.
 */
public class SolverManager extends ClientServerObjectManager<Solver> {

  public SolverManager(ClientServerObjectKey key) {
    super(key);
  }

  /** The solver of the class, else null. */
  public <T extends Solver> T hasSolver(Class<T> cls) {
    return has(cls);
  }

  public <T extends Solver> T getSolver(Class<T> cls) {
    return has(cls);
  }
}
