/*
 * Opens an editing panel for the sectional soot settings of the simulation's StarIceEngine.
 * performAction hands the engine and the current scene to a SwingWorker only when both are
 * present. The worker builds the panel in the background. done(), on the event thread, gives the
 * panel the scene, updates it from the process object, installs and shows it in Apply/Close mode,
 * activates the scene and turns off the accept button.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.ui.ButtonModeAndAuxiliaryPosition;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickPartAction;
import star.starice.StarIceEngine;
import star.starice.ui.EditSootSectionalPanel;
import star.vis.Scene;

/**
 * This action opens an edit panel for the sectional soot settings.
 */
@StarAction(display="Edit")
public class EditSootSectionalAction extends QuickPartAction {

  /**
   * Both lookups must succeed, otherwise the action silently does nothing.
   */
  public void performAction() {
    StarIceEngine engine = (StarIceEngine)getSimulationProcessObject().
        getSimulation().has(StarIceEngine.class);
    Scene scene = getCurrentScene();

    if (engine != null && scene != null) {
      EditSootSectionalTask task = new EditSootSectionalTask(engine, scene);
      task.execute();
    }
  }

  /**
   * Panel construction happens in doInBackground. All scene and widget calls wait for done(), on
   * the event thread.
   */
  private class EditSootSectionalTask extends SwingWorker<Void, Void> {

    private StarIceEngine _engine = null;
    private EditSootSectionalPanel _editSootSectionalPanel = null;
    private Scene _scene = null;

    public EditSootSectionalTask(StarIceEngine engine, Scene scene) {
      _engine = engine;
      _scene = scene;
    }

    @Override
    public Void doInBackground() throws Exception {
      if (_engine != null) {
        _editSootSectionalPanel = new EditSootSectionalPanel(_engine);
      }

      return null;
    }

    @Override
    public void done() {
      // Stays null if the panel constructor threw, so no half-built panel reaches the scene.
      if (_editSootSectionalPanel != null) {
        _editSootSectionalPanel.setScene(_scene);
        _editSootSectionalPanel.update(getSimulationProcessObject());
        _scene.setWidgetPanel(_editSootSectionalPanel);
        _scene.getWidgetPanel().setMode(ButtonModeAndAuxiliaryPosition.Mode.ApplyClose);
        _scene.showWidgetPanel();
        _scene.activate();

        // prevent apply button from being activated by user.
        _scene.setWidgetPanelAcceptEnabled(false);
      }
    }
  }

}
