/*
 * Opens the in-cylinder CHT export model editing panel for the simulation's StarIceEngine in the
 * current scene. This action extends QuickManagerAction, and performAction needs an engine and a
 * scene before it starts a SwingWorker. The worker builds the panel from the engine off the event
 * dispatch thread. Back on the event dispatch thread, done sets the scene on the panel, refreshes
 * it and shows it in Apply/Close mode.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickManagerAction;
import star.starice.StarIceEngine;
import star.starice.ui.EditInCylinderCHTExportModelPanel;
import star.vis.Scene;

@StarAction(display = "Edit")
public class EditInCylinderCHTExportModelAction extends QuickManagerAction
{
    @Override
    public void performAction() 
    {
        StarIceEngine engine = (StarIceEngine) getSimulationProcessObject().getSimulation().has(StarIceEngine.class);
        
        Scene scene = getCurrentScene();
        
        if (engine != null && scene != null)
        {
            EditInCylinderCHTExportModelTask task = new EditInCylinderCHTExportModelTask(engine, scene);

            task.execute();
        }
    }
    
    private class EditInCylinderCHTExportModelTask extends SwingWorker<Void, Void>
    {
        private StarIceEngine _engine = null;
        private EditInCylinderCHTExportModelPanel _editPanel = null;
        private Scene _scene = null; 
        
        public EditInCylinderCHTExportModelTask(StarIceEngine engine, Scene scene)
        {
            _engine = engine;
            _scene = scene; 
        }

        @Override
        public Void doInBackground() throws Exception
        {
            // The engine is always non-null for tasks made by performAction, which is the only
            // place this private class is created.
            if (_engine != null)
            {
                _editPanel = new EditInCylinderCHTExportModelPanel(_engine);
            }
            
            return null;
        }
        
        @Override
        public void done()
        {
            if (_editPanel != null)
            {
                _editPanel.setScene(_scene);
                // update receives the enclosing action's simulation process object, which the task
                // can reach because it is a non-static inner class.
                _editPanel.update(getSimulationProcessObject());

                _scene.setWidgetPanel(_editPanel);
                _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
                _scene.showWidgetPanel();
                _scene.activate();
                _scene.setWidgetPanelAcceptEnabled(false);
            }
        }
    }
}
