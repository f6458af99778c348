/*
 * Opens the NOx emission editing panel for the simulation's StarIceEngine in the current scene's
 * widget panel. performAction requires both the engine and a scene. A SwingWorker then builds the
 * panel from the engine on a worker thread. Its done method, which SwingWorker calls on the event
 * dispatch thread afterwards, attaches the panel to the scene, fills it from the simulation
 * process object and shows it in Apply/Close mode.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.StarIceEngine;
import star.starice.ui.EditNOxEmissionPanel;
import star.vis.Scene;

@StarAction(display = "Edit")
public class EditNOxEmissionAction extends QuickPartAction
{
    @Override
    public void performAction() 
    {
        // has returns the attached StarIceEngine or null, and the check below skips the action
        // when it is null.
        StarIceEngine engine = (StarIceEngine) getSimulationProcessObject().getSimulation().has(StarIceEngine.class);
        
        Scene scene = getCurrentScene();
        
        if (engine != null && scene != null)
        {
            EditNOxEmissionTask task = new EditNOxEmissionTask(engine, getSimulationProcessObject(), scene);

            task.execute();
        }
    }
    
    private class EditNOxEmissionTask extends SwingWorker<Void, Void>
    {
        private StarIceEngine _engine = null;
        private EditNOxEmissionPanel _editNOxEmissionPanel = null;
        private Scene _scene = null;
        
        public EditNOxEmissionTask(StarIceEngine engine, SimulationProcessObject spo, Scene scene)
        {
            _engine = engine;
            _scene = scene;
        }

        @Override
        public Void doInBackground() throws Exception
        {
            if (_engine != null)
            {
                _editNOxEmissionPanel = new EditNOxEmissionPanel(_engine);
            }
            
            return null;
        }
        
        @Override
        public void done()
        {
            if (_editNOxEmissionPanel != null)
            {
                // The panel is bound and updated before setWidgetPanel, so the scene receives it
                // already filled, and accept is disabled last so that it affects this panel.
                _editNOxEmissionPanel.setScene(_scene);
                _editNOxEmissionPanel.update(getSimulationProcessObject());

                _scene.setWidgetPanel(_editNOxEmissionPanel);
                _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
                _scene.showWidgetPanel();
                _scene.activate();
                _scene.setWidgetPanelAcceptEnabled(false);
            }
        }
    }
}
