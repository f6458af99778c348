/*
 * Lets the user copy scenes from the simulation's scene manager into the StarIce results manager's
 * sim-scene manager. getScenesToBeImported keeps every simulation scene that is neither already
 * held by the StarIce scene manager nor the engine's own scene. isValid reports false when none
 * remain, and performAction does nothing in that case. Otherwise a SwingWorker opens, on the event
 * thread, a dialog whose panel fills an object selector. On apply, the panel passes the selected
 * scenes to importSimScenes.
 */
package star.starice.actions;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingWorker;

import star.common.FilterModel;
import star.common.Simulation;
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
import star.starice.StarIceSimSceneManager;
import star.vis.Scene;
import star.vis.SceneManager;

@StarAction(display = "Import Sim Scenes")
public class ImportSimScenesIntoStarIceAction extends QuickManagerAction {

    @Override
    public boolean isValid() {
        // The candidate list is recomputed here, so the answer follows the current scene managers.
        if (getScenesToBeImported().isEmpty()) {
            return false;
        }
        return true;
    }

    public void performAction() {
        // Recomputed rather than reused from isValid, so the dialog lists the scenes present at
        // the time of the click.
        Vector<Scene> scenesToBeImported = getScenesToBeImported();
        if (!scenesToBeImported.isEmpty()) {
            ImportSimScenesIntoStarIceTask task = new ImportSimScenesIntoStarIceTask(getSimulationProcessObject(), scenesToBeImported);
            task.execute();
        }
    }

    /**
     * Builds the candidate list with two filters. Scenes already in the StarIce sim-scene manager
     * are skipped, and so is the engine's own scene. For example, with simulation scenes A, B and
     * C, where A is the engine scene and B is already imported, the result is [C].
     */
    private Vector<Scene> getScenesToBeImported() {

        Simulation sim = getSimulationProcessObject().getSimulation();
        StarIceEngine engine = (StarIceEngine) sim.get(StarIceEngine.class);
        StarIceResultsManager resultsMgr = engine.getStarIceResultsManager();
        StarIceSimSceneManager simSceneMgr = resultsMgr.getStarIceSimSceneManager();
        SceneManager sceneMgr =  sim.get(SceneManager.class);

        Vector<Scene> scenesToBeImported = new Vector<Scene>();

        for (Scene scene : sceneMgr.getObjects()) {
            if(simSceneMgr.getObjects().contains(scene)) {
                continue;
            }

            // The comparison is by reference: only the exact scene object the engine returns is
            // left out.
            if(scene == engine.getScene()) {
                continue;
            }

            scenesToBeImported.add(scene);
        }

        return scenesToBeImported;
    }

    /**
     * Does nothing in the background. The worker only makes done() open the dialog on the Swing
     * event thread.
     */
    private class ImportSimScenesIntoStarIceTask extends SwingWorker<Void, Void> {
        SimulationProcessObject _spo;
        Vector<Scene> _scenesToBeImported;

        public ImportSimScenesIntoStarIceTask(SimulationProcessObject spo, Vector<Scene> scenesToBeImported) {
            _spo = spo;
            _scenesToBeImported = scenesToBeImported;
        }

        @Override
        public Void doInBackground() throws Exception {
            return null;
        }

        @Override
        public void done() {
            SelectSimScenesToImportIntoStarIceDialog dialog = new SelectSimScenesToImportIntoStarIceDialog(_scenesToBeImported);
            dialog.show(_spo);
        }
    }

    @StarDialog(title = "Select Scenes To Import")
    private class SelectSimScenesToImportIntoStarIceDialog extends OkCancelSimulationDialog {
        private Vector<Scene> _scenesToBeImported;
        private ObjectSelector _sceneSelector;

        public SelectSimScenesToImportIntoStarIceDialog(Vector<Scene> scenesToBeImported) {
            _scenesToBeImported = scenesToBeImported;
        }

        @Override
        protected SimulationPanel createPanel() {
            return new SelectSimScenesToImportIntoStarIcePanel();
        }

        private class SelectSimScenesToImportIntoStarIcePanel extends SimpleSimulationPanel {

            @Override
            public void update(final SimulationProcessObject simObj) {
                super.update(simObj);

                ArrayList<String> context = new ArrayList<String>();
                context.add("add");
                Simulation sim = ImportSimScenesIntoStarIceAction.this.getSimulationProcessObject().getSimulation();
                StarIceEngine engine = (StarIceEngine) sim.get(StarIceEngine.class);
                StarIceResultsManager resultsMgr = engine.getStarIceResultsManager();
                StarIceSimSceneManager simSceneMgr = resultsMgr.getStarIceSimSceneManager();
                SceneManager sceneMgr =  sim.get(SceneManager.class);
                context.add(sceneMgr.getObjectKeyAsString());
                context.add(simSceneMgr.getObjectKeyAsString());

                SelectorDescriptor descriptor = new SelectorDescriptor.Builder(
                        simObj.getSimulation(), FilterModel.QuickSimObjectsFilterModel).context(context).build();
                // The selector is created and added only once. Later updates swap its descriptor
                // so the panel never holds two selectors.
                if (_sceneSelector == null) {
                    _sceneSelector = new ObjectSelector(descriptor);
                    this.setLayout(new BorderLayout(0, 12));

                    this.add(_sceneSelector, BorderLayout.CENTER);
                } else {
                    _sceneSelector.setModelDescriptor(descriptor);
                }
            }

            public void onApply() {

                // Turns the selected entries back into Scene objects of the action's simulation.
                List<Scene> selectedScenes = SelectorUtils.createObjects(ImportSimScenesIntoStarIceAction.this.getSimulationProcessObject().getSimulation(),
                        _sceneSelector.getSelected());

                // Nothing is imported when the user selected no scenes.
                if (!selectedScenes.isEmpty()) {
                    Simulation sim = ImportSimScenesIntoStarIceAction.this.getSimulationProcessObject().getSimulation();
                    StarIceEngine engine = (StarIceEngine) sim.get(StarIceEngine.class);
                    StarIceResultsManager resultsMgr = engine.getStarIceResultsManager();
                    resultsMgr.importSimScenes(selectedScenes);
                }
            }
        }

    }

}
