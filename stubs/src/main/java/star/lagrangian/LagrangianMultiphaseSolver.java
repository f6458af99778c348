package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.common.Solver;
import star.common.SolverManager;

/**
 * Stand-in for the host's Lagrangian multiphase solver: its sub-solvers are the solver manager
 * "Solvers".
 */
public class LagrangianMultiphaseSolver extends Solver {

  public LagrangianMultiphaseSolver(ClientServerObjectKey key) {
    super(key);
  }

  public SolverManager getSolvers() {
    return (SolverManager) getClientServerObject("Solvers");
  }
}
