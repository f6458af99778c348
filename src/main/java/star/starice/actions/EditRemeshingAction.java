/*
 * Opens an editing panel for the remeshing settings of the simulation's StarIceEngine in the
 * current scene. performAction starts a SwingWorker only when the engine and a current scene both
 * exist. The worker constructs the panel off the event thread. Its done() method, on the Swing
 * event thread, puts the panel into the scene in Apply/Close mode, shows it and disables the
 * accept button. done() does not call activate() on the scene.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.StarIceEngine;
import star.starice.ui.EditRemeshingPanel;
import star.vis.Scene;

/**
 * This action opens an edit panel for remeshing.
 */
@StarAction(display="Edit")
public class EditRemeshingAction extends QuickPartAction {

  /**
   * An absent engine or absent current scene means no task is created and nothing is shown.
   */
  public void performAction() {
    StarIceEngine engine = (StarIceEngine)getSimulationProcessObject().
        getSimulation().has(StarIceEngine.class);
    Scene scene = getCurrentScene();

    if (engine != null && scene != null) {
      EditRemeshingTask task = new EditRemeshingTask(engine, getSimulationProcessObject(), scene);
      task.execute();
    }
  }

  /**
   * The spo argument is accepted but not stored. done() reads the process object from the
   * enclosing action instead.
   */
  private class EditRemeshingTask extends SwingWorker<Void, Void> {

    private StarIceEngine _engine = null;
    private EditRemeshingPanel _editRemeshingPanel = null;
    private Scene _scene = null;

    public EditRemeshingTask(StarIceEngine engine, SimulationProcessObject spo, Scene scene) {
      _engine = engine;
      _scene = scene;
    }

    @Override
    public Void doInBackground() throws Exception {
      if (_engine != null) {
        _editRemeshingPanel = new EditRemeshingPanel(_engine);
      }

      return null;
    }

    @Override
    public void done() {
      // The panel is null if the background constructor threw, and in that case the scene is left
      // untouched.
      if (_editRemeshingPanel != null) {
        _editRemeshingPanel.setScene(_scene);
        _editRemeshingPanel.update(getSimulationProcessObject());
        _scene.setWidgetPanel(_editRemeshingPanel);
        _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
        _scene.showWidgetPanel();

        // prevent apply button from being activated by user.
        _scene.setWidgetPanelAcceptEnabled(false);
      }
    }
  }

}
