package star.quickobjects.actions;

import star.coremodule.actions.SimulationAction;
import star.locale.annotation.StarAction;
import star.quickobjects.QuickMonitorPlot;

/**
 * Stand-in for the host's action that shows the selected quick monitor plots: it opens the view of
 * the plot each one wraps.
 */
@StarAction(display = "Open")
public class ShowQuickMonitorPlotAction extends SimulationAction {

  public void performAction() {
    for (QuickMonitorPlot plot : lookupObjects(QuickMonitorPlot.class)) {
      plot.getPlot().openViewObjectViewComponent();
    }
  }
}
