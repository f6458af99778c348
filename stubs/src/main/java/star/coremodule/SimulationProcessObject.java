package star.coremodule;

import star.common.Simulation;

/**
 * Stand-in for the host's process object of a simulation: what actions, operations and dialogs
 * are given to reach the session. Here it holds the simulation, which is also its root object.
 */
public class SimulationProcessObject {

  private final Simulation _simulation;

  public SimulationProcessObject(Simulation simulation) {
    _simulation = simulation;
  }

  public Simulation getSimulation() {
    return _simulation;
  }

  /** The object at the root of the process's tree: the simulation. */
  public Object getRootObject() {
    return _simulation;
  }
}
