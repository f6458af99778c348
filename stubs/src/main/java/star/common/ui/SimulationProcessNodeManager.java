package star.common.ui;

import star.common.Simulation;

/**
 * Stand-in for the host's register of the simulations' process nodes: the node of a simulation is
 * made on first ask and registered as its process's root node.
 */
public class SimulationProcessNodeManager {

  private static final SimulationProcessNodeManager SINGLETON = new SimulationProcessNodeManager();

  public static SimulationProcessNodeManager getSingleton() {
    return SINGLETON;
  }

  public SimulationProcessNode getSimulationNode(Simulation sim) {
    return (SimulationProcessNode) RootProcessNodeManager.getSingleton()._nodes
      .computeIfAbsent(sim, s -> new SimulationProcessNode(sim));
  }
}
