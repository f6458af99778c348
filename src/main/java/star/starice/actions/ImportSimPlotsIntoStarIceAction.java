/*
 * Lets the user copy plots from the simulation's plot manager into the StarIce results plot
 * manager. getPlotsToBeImported lists every simulation plot that the StarIce plot manager does not
 * yet contain. isValid and setEnabled use that list to disable the action when it is empty.
 * performAction passes the list to a SwingWorker whose done() opens a selection dialog on the
 * event thread. The dialog's panel fills an object selector, and on apply hands the chosen plots
 * to the results manager's importSimPlots.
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

@StarAction(display = "Import Sim Plots...")
public class ImportSimPlotsIntoStarIceAction extends QuickManagerAction {

    @Override
    public boolean isValid() {
        // The candidate list is rebuilt on every call, so validity follows the current contents of
        // both plot managers.
        if (getPlotsToBeImported().isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public void setEnabled(boolean v) {
        // Disabling is always passed through. Enabling is granted only when isValid finds at least
        // one plot to import.
        if (!v) {
            super.setEnabled(v);
        } else {
            super.setEnabled(isValid());
        }
    }

    public void performAction() {
        Vector<StarPlot> plotsToBeImported = getPlotsToBeImported();
        if (!plotsToBeImported.isEmpty()) {
            ImportSimPlotsIntoStarIceTask task = new ImportSimPlotsIntoStarIceTask(getSimulationProcessObject(), plotsToBeImported);
            task.execute();
        }
    }

    /**
     * Collects candidates by scanning the simulation plot manager and skipping any plot the
     * StarIce plot manager already contains. For example, if the simulation holds P1 and P2 and
     * only P1 is in the StarIce manager, the result is [P2]. If every plot is already present, the
     * result is empty.
     */
    private Vector<StarPlot> getPlotsToBeImported() {

        Simulation sim = getSimulationProcessObject().getSimulation();
        StarIceEngine engine = (StarIceEngine) sim.get(StarIceEngine.class);
        StarIceResultsManager resultsMgr = engine.getStarIceResultsManager();
        StarIceResultsPlotManager plotMgr = resultsMgr.getStarIceResultsPlotManager();
        PlotManager simPlotMgr =  sim.get(PlotManager.class);

        Vector<StarPlot> plotsToBeImported = new Vector<StarPlot>();

        for (StarPlot plot : simPlotMgr.getObjects()) {
            if(plotMgr.contains(plot)) {
                continue;
            }
            plotsToBeImported.add(plot);
        }

        return plotsToBeImported;
    }

    /**
     * No background work is done. The worker is used only so that done() opens the dialog on the
     * event thread.
     */
    private class ImportSimPlotsIntoStarIceTask extends SwingWorker<Void, Void> {
        SimulationProcessObject _spo;
        Vector<StarPlot> _plotsToBeImported;

        public ImportSimPlotsIntoStarIceTask(SimulationProcessObject spo, Vector<StarPlot> plotsToBeImported) {
            _spo = spo;
            _plotsToBeImported = plotsToBeImported;
        }

        @Override
        public Void doInBackground() throws Exception {
            return null;
        }

        @Override
        public void done() {
            SelectSimPlotsToImportIntoStarIceDialog dialog = new SelectSimPlotsToImportIntoStarIceDialog(_plotsToBeImported);
            dialog.show(_spo);
        }
    }

    @StarDialog(title = "Select Plots To Import")
    private class SelectSimPlotsToImportIntoStarIceDialog extends OkCancelSimulationDialog {
        private Vector<StarPlot> _plotsToBeImported;
        private ObjectSelector _plotSelector;

        public SelectSimPlotsToImportIntoStarIceDialog(Vector<StarPlot> plotsToBeImported) {
            _plotsToBeImported = plotsToBeImported;
        }

        @Override
        protected SimulationPanel createPanel() {
            return new SelectSimPlotsToImportIntoStarIcePanel();
        }

        private class SelectSimPlotsToImportIntoStarIcePanel extends SimpleSimulationPanel {

            @Override
            public void update(final SimulationProcessObject simObj) {
                super.update(simObj);

                ArrayList<String> context = new ArrayList<String>();
                context.add("add");

                Simulation sim = simObj.getSimulation();
                StarIceEngine engine = (StarIceEngine) sim.get(StarIceEngine.class);
                StarIceResultsManager resultsMgr = engine.getStarIceResultsManager();
                StarIceResultsPlotManager plotMgr = resultsMgr.getStarIceResultsPlotManager();
                context.add(sim.get(PlotManager.class).getObjectKeyAsString());
                context.add(plotMgr.getObjectKeyAsString());

                SelectorDescriptor descriptor = new SelectorDescriptor.Builder(
                        simObj.getSimulation(), FilterModel.QuickSimObjectsFilterModel).context(context).build();
                // On the first update the selector is created and laid out. On later updates only
                // its descriptor is replaced, so repeated updates never add a second selector.
                if (_plotSelector == null) {
                    _plotSelector = new ObjectSelector(descriptor);
                    this.setLayout(new BorderLayout(0, 12));
                    this.add(_plotSelector, BorderLayout.CENTER);
                } else {
                    _plotSelector.setModelDescriptor(descriptor);
                }
            }

            public void onApply() {

                // Converts the selector's chosen entries into StarPlot objects of the action's
                // simulation.
                List<StarPlot> selectedPlots = SelectorUtils.createObjects(ImportSimPlotsIntoStarIceAction.this.getSimulationProcessObject().getSimulation(),
                        _plotSelector.getSelected());

                // An empty selection leaves the results manager untouched.
                if (!selectedPlots.isEmpty()) {
                    Simulation sim = ImportSimPlotsIntoStarIceAction.this.getSimulationProcessObject().getSimulation();
                    StarIceEngine engine = (StarIceEngine) sim.get(StarIceEngine.class);
                    StarIceResultsManager resultsMgr = engine.getStarIceResultsManager();
                    resultsMgr.importSimPlots(selectedPlots);
                }
            }
        }

    }

}
