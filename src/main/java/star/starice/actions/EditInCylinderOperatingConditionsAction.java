/*
 * Opens the editor for the selected InCylinderOperatingConditions in the current scene's widget
 * panel. performAction only needs a scene before it starts a SwingWorker. doInBackground builds
 * the panel from the operating conditions off the event dispatch thread. Then done, on the event
 * dispatch thread, binds the panel to the scene, refreshes it from the simulation process object
 * and shows it with Apply and Close.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.InCylinderOperatingConditions;
import star.starice.ui.EditInCylinderOperatingConditionsPanel;
import star.vis.Scene;

@StarAction(display = "Edit")
public class EditInCylinderOperatingConditionsAction extends QuickPartAction
{
    @Override
    public void performAction() 
    {
        InCylinderOperatingConditions icoc = (InCylinderOperatingConditions) lookupObject(InCylinderOperatingConditions.class);
        
        Scene scene = getCurrentScene();
        
        // The looked-up object is not checked here: a null one reaches the task, doInBackground
        // skips building the panel, and done finds no panel and changes nothing.
        if (scene != null)
        {
            EditInCylinderOperatingConditionsTask task = new EditInCylinderOperatingConditionsTask(icoc, getSimulationProcessObject(), scene);

            task.execute();
        }
    }
    
    private class EditInCylinderOperatingConditionsTask extends SwingWorker<Void, Void>
    {
        private InCylinderOperatingConditions _icoc = null;
        private EditInCylinderOperatingConditionsPanel _editInCylinderOperatingConditionsPanel = null;
        private Scene _scene = null;
        
        public EditInCylinderOperatingConditionsTask(InCylinderOperatingConditions icoc, SimulationProcessObject spo, Scene scene)
        {
            _icoc = icoc;
            _scene = scene;
        }

        @Override
        public Void doInBackground() throws Exception
        {
            // This is the only place a missing operating conditions object is caught.
            if (_icoc != null)
            {
                _editInCylinderOperatingConditionsPanel = new EditInCylinderOperatingConditionsPanel(_icoc);
            }
            
            return null;
        }
        
        @Override
        public void done()
        {
            if (_editInCylinderOperatingConditionsPanel != null)
            {
                _editInCylinderOperatingConditionsPanel.setScene(_scene);
                _editInCylinderOperatingConditionsPanel.update(getSimulationProcessObject());

                // setScene and update run first, so the scene receives a panel that is already
                // bound and filled.
                _scene.setWidgetPanel(_editInCylinderOperatingConditionsPanel);
                _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
                _scene.showWidgetPanel();
                _scene.activate();
                _scene.setWidgetPanelAcceptEnabled(false);
            }
        }
    }
}
