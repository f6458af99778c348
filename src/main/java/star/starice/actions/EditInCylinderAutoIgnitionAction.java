/*
 * Opens the auto-ignition editing panel for the selected InCylinderAutoIgnitionModel of the
 * simulation's StarIceEngine. performAction needs a scene, an engine and a selected model. When
 * all three exist, a SwingWorker builds the panel from the engine and the model on a worker
 * thread. Its done method then runs on the event dispatch thread, binds the panel to the scene,
 * fills it from the simulation process object and shows it with Apply and Close.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.InCylinderAutoIgnitionModel;
import star.starice.StarIceEngine;
import star.starice.ui.InCylinderAutoIgnitionPanel;
import star.vis.Scene;

@StarAction(display = "Edit")
public class EditInCylinderAutoIgnitionAction extends QuickPartAction
{
    @Override
    public void performAction()
    {
        StarIceEngine engine = (StarIceEngine) getSimulationProcessObject().getSimulation().has(StarIceEngine.class);
        Scene scene = getCurrentScene();
        // The model comes from the action's current lookup, and a null result means no panel
        // opens.
        InCylinderAutoIgnitionModel autoIgnitionModel = (InCylinderAutoIgnitionModel) lookupObject(InCylinderAutoIgnitionModel.class);

        if (scene != null && engine != null && autoIgnitionModel != null)
        {
            EditInCylinderAutoIgnitionTask task = new EditInCylinderAutoIgnitionTask(engine, scene, autoIgnitionModel);
            task.execute();
        }

    }//performAction

    private class EditInCylinderAutoIgnitionTask extends SwingWorker<Void, Void>
    {
        private InCylinderAutoIgnitionPanel _autoIgnitionPanel;
        private StarIceEngine _engine;
        private Scene _scene;
        private InCylinderAutoIgnitionModel _model;

        public EditInCylinderAutoIgnitionTask(StarIceEngine engine, Scene scene, InCylinderAutoIgnitionModel model)
        {
            _engine = engine;
            _scene = scene;
            _model = model;
        }
        
        @Override
        public Void doInBackground() throws Exception
        {
            // No null check is needed here, because performAction only creates the task once the
            // engine and the model are both non-null.
            _autoIgnitionPanel = new InCylinderAutoIgnitionPanel(_engine, _model);
            
            return null;
        }//doInBackground
        
         @Override
        public void done()
        {
            // This check is still needed because a constructor exception leaves the field null;
            // SwingWorker holds that exception, and done then shows nothing.
            if (_autoIgnitionPanel != null)
            {
                _autoIgnitionPanel.setScene(_scene);
                _autoIgnitionPanel.update(getSimulationProcessObject());

                _scene.setWidgetPanel(_autoIgnitionPanel);
                _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
                _scene.showWidgetPanel();
                _scene.activate();
                _scene.setWidgetPanelAcceptEnabled(false);
            }
        }//done
    }//EditInCylinderAutoIgnitionTask
}//EditInCylinderAutoIgnitionAction
