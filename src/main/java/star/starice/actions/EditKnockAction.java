/*
 * Opens the knock editing panel for the simulation's StarIceEngine inside the current scene.
 * performAction looks up the engine and the current scene and only starts a SwingWorker when both
 * exist. The worker creates the panel off the event dispatch thread. Its done method, run
 * afterwards on the event dispatch thread, binds the panel to the scene, refreshes it and shows it
 * with Apply and Close buttons.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.StarIceEngine;
import star.starice.ui.EditKnockPanel;
import star.vis.Scene;

@StarAction(display = "Edit")
public class EditKnockAction extends QuickPartAction
{
    @Override
    public void performAction() 
    {
        // A null from has means no engine is attached, which the check below turns into doing
        // nothing.
        StarIceEngine engine = (StarIceEngine) getSimulationProcessObject().getSimulation().has(StarIceEngine.class);
        
        Scene scene = getCurrentScene();
        
        if (engine != null && scene != null)
        {
            EditKnockTask task = new EditKnockTask(engine, getSimulationProcessObject(), scene);

            task.execute();
        }
    }
    
    private class EditKnockTask extends SwingWorker<Void, Void>
    {
        private StarIceEngine _engine = null;
        private EditKnockPanel _editKnockPanel = null;
        private Scene _scene = null;
        
        public EditKnockTask(StarIceEngine engine, SimulationProcessObject spo, Scene scene)
        {
            _engine = engine;
            _scene = scene;
        }

        @Override
        public Void doInBackground() throws Exception
        {
            if (_engine != null)
            {
                _editKnockPanel = new EditKnockPanel(_engine);
            }
            
            return null;
        }
        
        @Override
        public void done()
        {
            // The field is null only if the panel constructor threw; SwingWorker then holds the
            // exception and the scene is left as it was.
            if (_editKnockPanel != null)
            {
                _editKnockPanel.setScene(_scene);
                _editKnockPanel.update(getSimulationProcessObject());

                _scene.setWidgetPanel(_editKnockPanel);
                _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
                _scene.showWidgetPanel();
                _scene.activate();
                _scene.setWidgetPanelAcceptEnabled(false);
            }
        }
    }
}
