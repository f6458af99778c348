/*
 * Asks the simulation's StarIceEngine manager to build the StarICE simulation. The action is
 * offered only once the engine's construction object manager holds at least one object, and
 * isValid returns false while that manager is empty.
 */
package star.starice.actions;

import star.common.Simulation;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickManagerAction;
import star.starice.StarIceEngine;

@StarAction(display = "Create StarICE Simulation")
public class CreateStarIceSimulationAction extends QuickManagerAction {

  @Override
  public void performAction() {

    Simulation sim = getSimulationProcessObject().getSimulation();

    StarIceEngine engine = StarIceEngine.getManager(sim);
    engine.createStarIceSimulation();
  }


  @Override
  public boolean isValid() {

    Simulation sim = getSimulationProcessObject().getSimulation();

    StarIceEngine engine = StarIceEngine.getManager(sim);

    if (engine.getConstructionObjectManager().isEmpty()) {
      return false;
    } else {
      return true;
    }
  }
}
