/*
 * Opens the filter editor: performAction looks up the StarIceFilterManager and the current scene,
 * a SwingWorker builds an EditFiltersPanel off the event thread, and done() fetches that panel and
 * shows it as the scene's widget panel with only a Close button.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.StarIceFilterManager;
import star.starice.ui.EditFiltersPanel;
import star.vis.Scene;

/**
 * An editing action for the Star-Ice Filter Manager.
 * It allows the user to edit the various filter settings.
 */

@StarAction(display = "Edit")
public class StarIceFilterEditAction extends QuickPartAction {

  public void performAction() {
    StarIceFilterManager fm = (StarIceFilterManager) lookupObject(StarIceFilterManager.class);

    Scene scene = getCurrentScene();

    // No task starts if either the filter manager or the scene is missing.
    if (fm != null && scene != null) {

        EditSetupTask task = new EditSetupTask(fm, getSimulationProcessObject(), scene);
        task.execute();
    }
  }

  private class EditSetupTask extends SwingWorker<EditFiltersPanel, Void> {
    private StarIceFilterManager _fm = null;
    private Scene _scene = null;
    private Simulation _sim = null;

    public EditSetupTask(StarIceFilterManager fm, SimulationProcessObject spo, Scene scene) {
      _fm = fm;
      _scene = scene;
      // The simulation is taken from the process object here, so the background step needs only
      // this task's own fields.
      _sim = spo.getSimulation();
    }

    @Override
    public EditFiltersPanel doInBackground() throws Exception {
      return new EditFiltersPanel(_fm, _sim);
    }

    @Override
    public void done() {
      try {
        // get() returns the panel built in doInBackground, or throws an ExecutionException
        // wrapping any failure there; the catch below prints it and no panel is shown.
        EditFiltersPanel _editPanel = get();
        if (_editPanel != null) {
          _editPanel.setScene(_scene);
          _editPanel.update(getSimulationProcessObject());
          _scene.setWidgetPanel(_editPanel);
          // Close mode offers only a Close button, unlike the Apply and Close mode used for engine
          // parameters.
          _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.Close);
          _scene.showWidgetPanel();
          _scene.activate();
        }
      } catch (Exception ex) {
        Exceptions.printStackTrace(ex);
      }
    }
  }
}
