/*
 * Shows the EditHuhAtomizationPanel for the simulation's StarIceEngine in the current scene's
 * widget panel. performAction needs both the engine and a current scene before it starts a
 * SwingWorker. The panel is built in doInBackground, off the event dispatch thread. Once that
 * finishes, done runs on the event dispatch thread, attaches the panel to the scene, refreshes it
 * and opens it with Apply and Close buttons.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.StarIceEngine;
import star.starice.ui.EditHuhAtomizationPanel;
import star.vis.Scene;

@StarAction(display = "Edit")
public class EditHuhAtomizationAction extends QuickPartAction
{
    @Override
    public void performAction() 
    {
        StarIceEngine engine = (StarIceEngine) getSimulationProcessObject().getSimulation().has(StarIceEngine.class);
        
        Scene scene = getCurrentScene();
        
        if (engine != null && scene != null)
        {
            EditHuhAtomizationTask task = new EditHuhAtomizationTask(engine, getSimulationProcessObject(), scene);

            task.execute();
        }
    }
    
    private class EditHuhAtomizationTask extends SwingWorker<Void, Void>
    {
        private StarIceEngine _engine = null;
        private EditHuhAtomizationPanel _editHuhAtomizationPanel = null;
        private Scene _scene = null;
        
        public EditHuhAtomizationTask(StarIceEngine engine, SimulationProcessObject spo, Scene scene)
        {
            _engine = engine;
            _scene = scene;
        }

        @Override
        public Void doInBackground() throws Exception
        {
            if (_engine != null)
            {
                _editHuhAtomizationPanel = new EditHuhAtomizationPanel(_engine);
            }
            
            return null;
        }
        
        @Override
        public void done()
        {
            // If the panel constructor threw, SwingWorker keeps the exception and the field stays
            // null, so this guard leaves the scene untouched.
            if (_editHuhAtomizationPanel != null)
            {
                _editHuhAtomizationPanel.setScene(_scene);
                _editHuhAtomizationPanel.update(getSimulationProcessObject());

                _scene.setWidgetPanel(_editHuhAtomizationPanel);
                _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
                _scene.showWidgetPanel();
                // Accept is switched off only after the panel is installed and shown, so the call
                // applies to this panel rather than the one the scene held before.
                _scene.activate();
                _scene.setWidgetPanelAcceptEnabled(false);
            }
        }
    }
    
}
