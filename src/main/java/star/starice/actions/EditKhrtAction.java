/*
 * Opens the EditKhrtPanel for the simulation's StarIceEngine in the current scene's widget panel.
 * performAction starts a SwingWorker only when both the engine and a scene exist. doInBackground
 * constructs the panel from the engine on a worker thread. Then done, run by SwingWorker on the
 * event dispatch thread, sets the scene on the panel, refreshes it and displays it in Apply/Close
 * mode.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.StarIceEngine;
import star.starice.ui.EditKhrtPanel;
import star.vis.Scene;

@StarAction(display = "Edit")
public class EditKhrtAction extends QuickPartAction
{
    @Override
    public void performAction() 
    {
        // has gives null when the simulation carries no StarIceEngine, and no task is started in
        // that case.
        StarIceEngine engine = (StarIceEngine) getSimulationProcessObject().getSimulation().has(StarIceEngine.class);
        
        Scene scene = getCurrentScene();
        
        if (engine != null && scene != null)
        {
            EditKhrtTask task = new EditKhrtTask(engine, getSimulationProcessObject(), scene);

            task.execute();
        }
    }
    
    private class EditKhrtTask extends SwingWorker<Void, Void>
    {
        private StarIceEngine _engine = null;
        private EditKhrtPanel _editKhrtPanel = null;
        private Scene _scene = null;
        
        public EditKhrtTask(StarIceEngine engine, SimulationProcessObject spo, Scene scene)
        {
            _engine = engine;
            _scene = scene;
        }

        @Override
        public Void doInBackground() throws Exception
        {
            if (_engine != null)
            {
                _editKhrtPanel = new EditKhrtPanel(_engine);
            }

            return null;
        }
        
        @Override
        public void done()
        {
            // A panel constructor that threw leaves this field null, so the scene keeps its
            // previous widget panel.
            if (_editKhrtPanel != null)
            {
                _editKhrtPanel.setScene(_scene);
                _editKhrtPanel.update(getSimulationProcessObject());

                _scene.setWidgetPanel(_editKhrtPanel);
                _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
                _scene.showWidgetPanel();
                _scene.activate();
                _scene.setWidgetPanelAcceptEnabled(false);
            }
        }
    }
    
}
