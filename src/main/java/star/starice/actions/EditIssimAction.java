/*
 * Opens the editing panel for the selected InCylinderIssimSparkIgnitionModel in the current scene.
 * performAction needs both the model and a scene. A SwingWorker builds the panel from the model
 * off the event dispatch thread. Then done, on the event dispatch thread, binds the panel to the
 * scene, refreshes it from the enclosing action's simulation process object and shows it with
 * Apply and Close.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.InCylinderIssimSparkIgnitionModel;
import star.starice.ui.EditIssimPanel;
import star.vis.Scene;

@StarAction(display = "Edit")
public class EditIssimAction extends QuickPartAction
{
    @Override
    public void performAction() 
    {
        InCylinderIssimSparkIgnitionModel model = (InCylinderIssimSparkIgnitionModel) lookupObject(InCylinderIssimSparkIgnitionModel.class);
        
        Scene scene = getCurrentScene();
        
        if (model != null && scene != null)
        {
            EditIssimTask task = new EditIssimTask(model, getSimulationProcessObject(), scene);

            task.execute();
        }
    }
    
    private class EditIssimTask extends SwingWorker<Void, Void>
    {
        private InCylinderIssimSparkIgnitionModel _issimModel = null;
        private EditIssimPanel _editIssimPanel = null;
        private Scene _scene = null;
        
        public EditIssimTask(InCylinderIssimSparkIgnitionModel model, SimulationProcessObject simObj, Scene scene)
        {
            _issimModel = model;
            _scene = scene;
        }

        @Override
        public Void doInBackground()
        {
            if (_issimModel != null)
            {
                _editIssimPanel = new EditIssimPanel(_issimModel);
            }
            
            return null;
        }
        
        @Override
        public void done()
        {
            if (_editIssimPanel != null)
            {
                _editIssimPanel.setScene(_scene);
                _editIssimPanel.update(getSimulationProcessObject());

                _scene.setWidgetPanel(_editIssimPanel);
                _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
                // The panel is shown and the scene activated before accept is disabled, so that
                // call applies to the panel just installed.
                _scene.showWidgetPanel();
                _scene.activate();
                _scene.setWidgetPanelAcceptEnabled(false);
            }
        }
    }
}
