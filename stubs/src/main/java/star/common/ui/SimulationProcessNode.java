package star.common.ui;

import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.StarBeanNode;
import star.coremodule.ui.SimulationView;

/**
 * Stand-in for the host's root node of a simulation: its children are the nodes of the
 * simulation's objects; it gives the simulation's process object and holds its tree view.
 */
public class SimulationProcessNode extends RootProcessNode {

  private final Simulation _sim;
  private SimulationView _view;

  public SimulationProcessNode(Simulation sim) {
    super(new StarBeanNode.BeanChildren(sim, sim::getClientServerObjects));
    _sim = sim;
    setName(sim.getPresentationName());
  }

  public SimulationProcessObject getSimulationProcessObject() {
    return _sim.getSimulationProcessObject();
  }

  /** The simulation's tree, made on first ask. */
  public SimulationView getSimulationView() {
    if (_view == null) {
      _view = new SimulationView(this);
    }
    return _view;
  }
}
