/*
 * Removes scenes from the StarICE results. getScenesToBeRemoved copies every scene held by the
 * StarICE sim scene manager, and isValid and performAction act only when that copy is non-empty.
 * performAction starts a SwingWorker that opens a selection dialog from done(). The dialog's panel
 * shows an ObjectSelector whose context names the simulation SceneManager and the StarICE scene
 * manager, and on apply hands the chosen scenes to the results manager's removeSimScenes.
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

@StarAction(display = "Remove Sim Scenes")
public class RemoveSimScenesFromStarIceAction extends QuickManagerAction {
    
    /**
     * True when the StarICE scene manager holds at least one scene; for example, two scenes give a
     * list of size 2 and the action is valid.
     */
    @Override
    public boolean isValid() {
        if (getScenesToBeRemoved().isEmpty())
            return false;
        
        return true;
    }
    
    /**
     * Rebuilds the list at call time and returns without opening the dialog when there are no
     * StarICE scenes.
     */
    public void performAction() {
        Vector<Scene> scenesToBeRemoved = getScenesToBeRemoved();

        if (!scenesToBeRemoved.isEmpty()) {
            RemoveSimScenesFromStarIceTask task =
                    new RemoveSimScenesFromStarIceTask(getSimulationProcessObject(), scenesToBeRemoved);
            task.execute();
        }
        
    }
    
    /**
     * Unlike the plot action, nothing is filtered against the simulation's SceneManager. Every
     * object of the StarICE scene manager is copied, in its own order, into a new Vector.
     */
    private Vector<Scene> getScenesToBeRemoved() {
        Simulation sim = getSimulationProcessObject().getSimulation();
        StarIceEngine engine = sim.get(StarIceEngine.class);
        StarIceResultsManager resultsMgr = engine.getStarIceResultsManager();
        StarIceSimSceneManager simSceneMgr = resultsMgr.getStarIceSimSceneManager();

        Vector<Scene> scenesToBeRemoved = new Vector<Scene>();
        for (Scene scene : simSceneMgr.getObjects()) {
            scenesToBeRemoved.add(scene);
        }
        
        return scenesToBeRemoved;
    }

    /**
     * Only shows the selection dialog, in done() on the Swing event thread. onApply performs the
     * removal.
     */
    private class RemoveSimScenesFromStarIceTask extends SwingWorker<Void, Void> {
        SimulationProcessObject _spo;
        Vector<Scene> _scenesToBeRemoved;
        
        public RemoveSimScenesFromStarIceTask(SimulationProcessObject spo, Vector<Scene> scenesToBeRemoved) {
            _spo = spo;
            _scenesToBeRemoved = scenesToBeRemoved;
        }
        
        /**
         * Returns at once; the worker exists only so that done() shows the dialog.
         */
        @Override
        public Void doInBackground() throws Exception {
            return null;
            
        }

        @Override
        public void done() {
            SelectSimScenesToRemoveFromStarIceDialog dialog =
                    new SelectSimScenesToRemoveFromStarIceDialog(_scenesToBeRemoved);
            dialog.show(_spo);
        }
        
    }
    
    @StarDialog(title = "Select Scenes To Remove")
    private class SelectSimScenesToRemoveFromStarIceDialog extends OkCancelSimulationDialog {
        
        private Vector<Scene> _scenesToBeRemoved;
        private ObjectSelector _sceneSelector;
        
        public SelectSimScenesToRemoveFromStarIceDialog(Vector<Scene> scenesToBeRemoved) {
            _scenesToBeRemoved = scenesToBeRemoved;
        }
        
        protected SimulationPanel createPanel() {
            return new SelectSimScenesToRemoveFromStarIcePanel();
        }
        private class SelectSimScenesToRemoveFromStarIcePanel extends SimpleSimulationPanel {

            /**
             * Rebuilds the selector descriptor from the current managers on each panel refresh.
             */
            @Override
            public void update(SimulationProcessObject simObj) {
                super.update(simObj);
                
                // Context entries, in order: "remove", the simulation SceneManager key, then the
                // StarICE sim scene manager key. The managers come from the action's simulation,
                // while the descriptor is built on the simulation passed in.
                ArrayList<String> context = new ArrayList<String>();
                context.add("remove");

                Simulation sim = RemoveSimScenesFromStarIceAction.this.getSimulationProcessObject().getSimulation();
                StarIceEngine engine = sim.get(StarIceEngine.class);
                StarIceResultsManager resultsMgr = engine.getStarIceResultsManager();
                StarIceSimSceneManager simSceneMgr = resultsMgr.getStarIceSimSceneManager();
                SceneManager sceneMgr = sim.get(SceneManager.class);

                context.add(sceneMgr.getObjectKeyAsString());
                context.add(simSceneMgr.getObjectKeyAsString());

                SelectorDescriptor descriptor = new SelectorDescriptor.
                        Builder(simObj.getSimulation(),
                                FilterModel.QuickSimObjectsFilterModel).
                                context(context).
                                build();

                // The first update creates the selector with a 12-pixel vertical gap layout. Later
                // updates only swap its descriptor, so the panel never holds a second selector.
                if (_sceneSelector == null) {
                    _sceneSelector = new ObjectSelector(descriptor);
                    setLayout(new BorderLayout(0, 12));
                    add(_sceneSelector, java.awt.BorderLayout.CENTER);
                } else {
                    _sceneSelector.setModelDescriptor(descriptor);
                }
                
            }
            
            /**
             * Turns the selected entries into Scene objects against the action's simulation. An
             * empty selection removes nothing; otherwise the whole list goes to removeSimScenes in
             * one call.
             */
            public void onApply() {
                List<Scene> selectedScenes = SelectorUtils.createObjects(RemoveSimScenesFromStarIceAction.this.getSimulationProcessObject().getSimulation(),
                                _sceneSelector.getSelected());
                if (!selectedScenes.isEmpty()) {
                    Simulation sim = RemoveSimScenesFromStarIceAction.this.getSimulationProcessObject().getSimulation();
                    StarIceEngine engine = sim.get(StarIceEngine.class);
                    StarIceResultsManager resultsMgr = engine.getStarIceResultsManager();
                    resultsMgr.removeSimScenes(selectedScenes);
                }
            }
            
        }
    }
}
