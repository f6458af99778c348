/*
 * Opens the edit panel for the StarIce solver settings found through lookupObject. The action
 * requires both the settings object and a current scene. A SwingWorker constructs the settings
 * panel in the background. done(), on the event thread, attaches the panel to the scene in
 * Apply/Close mode, shows it and activates the scene. The accept button is left as the scene sets
 * it.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.SetupSolverSettingsAction;
import star.starice.StarIceSolverSettings;
import star.starice.ui.StarIceSolverSettingsPanel;
import star.vis.Scene;

@StarAction(display="Edit")
public class EditStarIceSolverSettingsAction extends SetupSolverSettingsAction {

  /**
   * The settings object and the current scene must both be present; otherwise no task is created.
   */
  public void performAction() {
    StarIceSolverSettings emp = (StarIceSolverSettings) lookupObject(StarIceSolverSettings.class);
    Scene scene = getCurrentScene();

    if (emp != null && scene != null) {
      EditSetupTask task = new EditSetupTask(emp, getSimulationProcessObject(), scene);
      task.execute();
    }
  }

  private class EditSetupTask extends SwingWorker<Void, Void> {

    private StarIceSolverSettings _emp = null;
    private StarIceSolverSettingsPanel _empEditPanel = null;
    private Scene _scene = null;

    public EditSetupTask(StarIceSolverSettings emp, SimulationProcessObject spo, Scene scene) {
      _emp = emp;
      _scene = scene;
    }

    @Override
    public Void doInBackground() throws Exception {
      if (_emp != null) {
        _empEditPanel = new StarIceSolverSettingsPanel(_emp);
      }

      return null;
    }

    @Override
    public void done() {
      // Null when the panel constructor threw, in which case nothing is attached to the scene.
      if (_empEditPanel != null) {
        _empEditPanel.setScene(_scene);
        _empEditPanel.update(getSimulationProcessObject());
        _scene.setWidgetPanel(_empEditPanel);
        _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
        _scene.showWidgetPanel();
        _scene.activate();
      }
    }
  }

}
