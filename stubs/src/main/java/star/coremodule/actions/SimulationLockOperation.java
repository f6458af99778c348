package star.coremodule.actions;

import star.coremodule.SimulationProcessObject;

/**
 * Stand-in for the host's operation run under the simulation's lock: execute() runs start(),
 * performAction() and finish() in order, on the calling thread.
 */
public abstract class SimulationLockOperation {

  private final SimulationProcessObject _processObject;

  public SimulationLockOperation(SimulationProcessObject processObject) {
    _processObject = processObject;
  }

  public SimulationProcessObject getSimulationProcessObject() {
    return _processObject;
  }

  public void execute() {
    start();
    performAction();
    finish();
  }

  protected void start() {
  }

  protected abstract void performAction();

  protected void finish() {
  }
}
