package star.quickobjects.actions;

import star.common.Simulation;
import star.locale.annotation.StarAction;
import star.quickobjects.QuickManager;
import star.quickobjects.QuickPart;

/**
 * Stand-in for the host's action that summarizes the quick manager: it prints the manager's name
 * and the names of its leaf quick parts to the simulation's output.
 */
@StarAction(display = "Summarize")
public class QuickSummarizeAction extends QuickManagerActionBase {

  public void performAction() {
    Simulation sim = getSimulationProcessObject().getSimulation();
    QuickManager manager = QuickManager.getManager(sim);
    sim.println(manager.getPresentationName());
    for (QuickPart part : manager.getQuickPartManager().getLeafQuickParts()) {
      sim.println("  " + part.getPresentationName());
    }
  }
}
