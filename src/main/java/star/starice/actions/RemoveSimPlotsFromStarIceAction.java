/*
 * Removes simulation plots from the StarICE results. getPlotsToBeRemoved collects the plots in the
 * simulation's PlotManager that the StarICE results plot manager also contains, and that list
 * drives isValid, setEnabled and performAction. performAction hands the list to a SwingWorker
 * whose done() opens a selection dialog. The dialog's panel builds an ObjectSelector and, on
 * apply, passes the chosen plots to the results manager's removeSimPlots. Nothing is removed until
 * the dialog is applied.
 */
package star.starice.actions;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingWorker;

import star.common.FilterModel;
import star.common.PlotManager;
import star.common.Simulation;
import star.common.StarPlot;
import star.coremodule.SimulationProcessObject;
import star.coremodule.objectselector.ObjectSelector;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.coremodule.ui.OkCancelSimulationDialog;
import star.coremodule.ui.SimpleSimulationPanel;
import star.coremodule.ui.SimulationPanel;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarDialog;
import star.quickobjects.actions.QuickManagerAction;
import star.starice.StarIceEngine;
import star.starice.StarIceResultsManager;
import star.starice.StarIceResultsPlotManager;

@StarAction(display = "Remove Sim Plots...")
public class RemoveSimPlotsFromStarIceAction extends QuickManagerAction {

    /**
     * Valid only when at least one plot qualifies; the list is rebuilt on every call, so the
     * result follows the current state of both managers.
     */
    @Override
    public boolean isValid() {
        if (getPlotsToBeRemoved().isEmpty())
            return false;

        return true;
    }

    /**
     * A request to disable always goes through, while a request to enable is replaced by isValid.
     * With three plots in the PlotManager and none of them known to StarICE, the action stays
     * disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled)
            super.setEnabled(enabled);
        else
            super.setEnabled(isValid());
    }

    /**
     * Recomputes the list rather than relying on the enabled state, and opens no dialog when the
     * list is empty.
     */
    public void performAction() {
        Vector<StarPlot> plotsToBeRemoved = getPlotsToBeRemoved();
        if (!plotsToBeRemoved.isEmpty()) {
            RemoveSimPlotsIntoStarIceTask task =
                    new RemoveSimPlotsIntoStarIceTask(getSimulationProcessObject(), plotsToBeRemoved);
            task.execute();
        }

    }

    /**
     * Walks every plot of the simulation's PlotManager and keeps those for which containsStarPlot
     * is true, preserving PlotManager order; each call returns a new Vector.
     */
    private Vector<StarPlot> getPlotsToBeRemoved() {
        Simulation sim = getSimulationProcessObject().getSimulation();
        StarIceEngine engine = sim.get(StarIceEngine.class);
        StarIceResultsManager resultsMgr = engine.getStarIceResultsManager();
        StarIceResultsPlotManager plotMgr = resultsMgr.getStarIceResultsPlotManager();
        PlotManager simPlotMgr = sim.get(PlotManager.class);

        Vector<StarPlot> plotsToBeRemoved = new Vector<StarPlot>();
        for (StarPlot plot : simPlotMgr.getObjects()) {
            if (plotMgr.containsStarPlot(plot))
                plotsToBeRemoved.add(plot);
        }

        return plotsToBeRemoved;
    }

    /**
     * Only shows the selection dialog, in done() on the Swing event thread. The dialog applies the
     * removal itself.
     */
    private class RemoveSimPlotsIntoStarIceTask extends SwingWorker<Void, Void> {
        SimulationProcessObject _spo;
        Vector<StarPlot> _plotsToBeRemoved;

        public RemoveSimPlotsIntoStarIceTask(SimulationProcessObject spo, Vector<StarPlot> plotsToBeRemoved) {
            _spo = spo;
            _plotsToBeRemoved = plotsToBeRemoved;

        }

        /**
         * Nothing is computed off the event thread, so done() follows as soon as this returns.
         */
        @Override
        public Void doInBackground() throws Exception {
            return null;

        }

        @Override
        public void done() {
            SelectSimPlotsToRemoveIntoStarIceDialog dialog =
                    new SelectSimPlotsToRemoveIntoStarIceDialog(_plotsToBeRemoved);
            dialog.show(_spo);
        }

    }

    @StarDialog(title = "Select Plots To Remove")
    private class SelectSimPlotsToRemoveIntoStarIceDialog extends OkCancelSimulationDialog {

        private Vector<StarPlot> _plotsToBeRemoved;
        private ObjectSelector _plotSelector;

        public SelectSimPlotsToRemoveIntoStarIceDialog(Vector<StarPlot> plotsToBeRemoved) {
            _plotsToBeRemoved = plotsToBeRemoved;
        }

        protected SimulationPanel createPanel() {
            return new SelectSimPlotsToRemoveIntoStarIcePanel();
        }

        private class SelectSimPlotsToRemoveIntoStarIcePanel extends SimpleSimulationPanel {

            /**
             * Called with the simulation object whenever the panel refreshes, and rebuilds the
             * selector descriptor from the current managers each time.
             */
            @Override
            public void update(SimulationProcessObject simObj) {
                super.update(simObj);

                // Context entries, in order: the word "remove", then the simulation PlotManager
                // key, then the StarICE plot manager key. They go into the descriptor together
                // with the quick-objects filter model.
                ArrayList<String> context = new ArrayList<String>();
                context.add("remove");

                Simulation sim = simObj.getSimulation();

                StarIceEngine engine = sim.get(StarIceEngine.class);
                StarIceResultsManager resultsMgr = engine.getStarIceResultsManager();
                StarIceResultsPlotManager plotMgr = resultsMgr.getStarIceResultsPlotManager();
                context.add(sim.get(PlotManager.class).getObjectKeyAsString());
                context.add(plotMgr.getObjectKeyAsString());

                SelectorDescriptor descriptor =
                        new SelectorDescriptor.Builder(simObj.getSimulation(), FilterModel.QuickSimObjectsFilterModel)
                                .context(context).build();

                // The first update creates the selector and places it in the center of a
                // BorderLayout with a 12-pixel vertical gap. Later updates only replace its
                // descriptor, so the panel never holds a second selector.
                if (_plotSelector == null) {
                    _plotSelector = new ObjectSelector(descriptor);
                    setLayout(new BorderLayout(0, 12));
                    add(_plotSelector, java.awt.BorderLayout.CENTER);
                } else {
                    _plotSelector.setModelDescriptor(descriptor);
                }

            }

            /**
             * Turns the selector's selected entries back into StarPlot objects against the
             * action's simulation. An empty selection removes nothing; otherwise the whole list
             * goes to removeSimPlots in one call.
             */
            public void onApply() {
                List<StarPlot> selectedPlots =
                        SelectorUtils.createObjects(RemoveSimPlotsFromStarIceAction.this.getSimulationProcessObject().getSimulation(),
                                _plotSelector.getSelected());
                if (!selectedPlots.isEmpty()) {
                    Simulation sim = RemoveSimPlotsFromStarIceAction.this.getSimulationProcessObject().getSimulation();
                    StarIceEngine engine = sim.get(StarIceEngine.class);
                    StarIceResultsManager resultsMgr = engine.getStarIceResultsManager();
                    resultsMgr.removeSimPlots(selectedPlots);
                }
            }

        }
    }

}
