/*
 * Opens the gravity editing panel for the simulation's StarIceEngine inside the current scene.
 * performAction finds the engine and scene and starts a SwingWorker only when both exist. Its
 * doInBackground builds the panel on a worker thread. Its done method, which SwingWorker then runs
 * on the event dispatch thread, points the panel at the scene, fills it from the simulation
 * process object and shows it in Apply/Close mode.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.StarIceEngine;
import star.starice.ui.EditGravityPanel;
import star.vis.Scene;

@StarAction(display = "Edit")
public class EditGravityAction extends QuickPartAction
{
    @Override
    public void performAction() 
    {
        // has yields null when no engine is attached, and the check below then makes the action do
        // nothing.
        StarIceEngine engine = (StarIceEngine) getSimulationProcessObject().getSimulation().has(StarIceEngine.class);
        
        Scene scene = getCurrentScene();
        
        if (engine != null && scene != null)
        {
            EditGravityTask task = new EditGravityTask(engine, getSimulationProcessObject(), scene);

            task.execute();
        }
    }
    
    /**
     * This is an inner class rather than a static one, so done can reach the enclosing action's
     * getSimulationProcessObject.
     */
    private class EditGravityTask extends SwingWorker<Void, Void>
    {
        private StarIceEngine _engine = null;
        private EditGravityPanel _editGravityPanel = null;
        private Scene _scene = null;
        
        public EditGravityTask(StarIceEngine engine, SimulationProcessObject spo, Scene scene)
        {
            _engine = engine;
            _scene = scene;
        }

        @Override
        public Void doInBackground() throws Exception
        {
            if (_engine != null)
            {
                _editGravityPanel = new EditGravityPanel(_engine);
            }
            
            return null;
        }
        
        @Override
        public void done()
        {
            if (_editGravityPanel != null)
            {
                _editGravityPanel.setScene(_scene);
                _editGravityPanel.update(getSimulationProcessObject());

                _scene.setWidgetPanel(_editGravityPanel);
                _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
                _scene.showWidgetPanel();
                _scene.activate();
                _scene.setWidgetPanelAcceptEnabled(false);
            }
        }
    }
}
