package star.segregatedflow;

import star.base.neo.ClientServerObjectKey;
import star.common.Solver;

/**
 * Stand-in for the host's segregated flow solver: its velocity and pressure solvers are its
 * children "VelocitySolver" and "PressureSolver".
 */
public class SegregatedFlowSolver extends Solver {

  public SegregatedFlowSolver(ClientServerObjectKey key) {
    super(key);
  }

  public VelocitySolver getVelocitySolver() {
    return (VelocitySolver) getClientServerObject("VelocitySolver");
  }

  public PressureSolver getPressureSolver() {
    return (PressureSolver) getClientServerObject("PressureSolver");
  }
}
