package star.coremodule;

import star.common.Simulation;

/**
 * Stand-in for the host's process object of a simulation: what actions, operations and dialogs
 * are given to reach the session. Here it holds the simulation, which is also its root object,
 * and the presenter of its progress.
 */
public class SimulationProcessObject {

  private final Simulation _simulation;
  private final ProgressPresenter _progress = new ProgressPresenter();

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

  public ProgressPresenter getProgressPresenter() {
    return _progress;
  }
}
