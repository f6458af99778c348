/*
 * Opens an editing panel for the Reitz-Diwakar settings of the simulation's StarIceEngine in the
 * current scene. performAction starts a SwingWorker only when both the engine and a scene exist.
 * The worker builds the panel on a background thread. Its done() method then runs on the Swing
 * event thread, attaches the panel to the scene in Apply/Close mode, shows it, activates the scene
 * and disables the accept button.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.StarIceEngine;
import star.starice.ui.EditReitzDiwakarPanel;
import star.vis.Scene;

/**
 * This action opens an edit panel for the Reitz-Diwakar settings.
 */
@StarAction(display="Edit")
public class EditReitzDiwakarAction extends QuickPartAction {

  /**
   * Does nothing if the simulation holds no StarIceEngine or no scene is current, so the task
   * never starts with a null engine or scene.
   */
  public void performAction() {
    StarIceEngine engine = (StarIceEngine)getSimulationProcessObject().
        getSimulation().has(StarIceEngine.class);
    Scene scene = getCurrentScene();

    if (engine != null && scene != null) {
      EditReitzDiwakarTask task = new EditReitzDiwakarTask(engine, getSimulationProcessObject(), scene);
      task.execute();
    }
  }

  /**
   * Keeps panel construction off the event thread, while every scene call is made in done(), which
   * SwingWorker runs on the event thread.
   */
  private class EditReitzDiwakarTask extends SwingWorker<Void, Void> {

    private StarIceEngine _engine = null;
    private EditReitzDiwakarPanel _editReitzDiwakarPanel = null;
    private Scene _scene = null;

    public EditReitzDiwakarTask(StarIceEngine engine, SimulationProcessObject spo, Scene scene) {
      _engine = engine;
      _scene = scene;
    }

    @Override
    public Void doInBackground() throws Exception {
      if (_engine != null) {
        _editReitzDiwakarPanel = new EditReitzDiwakarPanel(_engine);
      }

      return null;
    }

    @Override
    public void done() {
      // The panel is still null when the panel constructor threw. SwingWorker keeps that
      // exception, and done() skips the scene setup.
      if (_editReitzDiwakarPanel != null) {
        _editReitzDiwakarPanel.setScene(_scene);
        _editReitzDiwakarPanel.update(getSimulationProcessObject());
        _scene.setWidgetPanel(_editReitzDiwakarPanel);
        _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
        _scene.showWidgetPanel();
        _scene.activate();

        // prevent apply button from being activated by user.
        _scene.setWidgetPanelAcceptEnabled(false);
      }
    }
  }
}
