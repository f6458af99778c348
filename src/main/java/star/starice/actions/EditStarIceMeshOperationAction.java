/*
 * Opens the mesh-settings edit panel for a StarIceMeshOperation. performAction finds the operation
 * through lookupObject, brings the quick scene to the front and then reads the current scene. A
 * SwingWorker builds the panel off the event thread. Its done() method installs the panel through
 * the scene's widget control in Apply/Close mode, clears the auxiliary panel, disables the panel's
 * own apply button, and only then shows the panel and activates the scene.
 */
package star.starice.actions;

import javax.swing.SwingWorker;

import star.coremodule.SimulationProcessObject;
import star.locale.annotation.StarAction;
import star.quickobjects.actions.EditQuickMeshOperationAction;
import star.starice.StarIceMeshOperation;
import star.starice.ui.StarIceMeshOperationEditPanel;
import star.vis.Scene;

/**
 * Opens the edit panel for the Star-Ice mesh operation.
 */
@StarAction(display="Edit Mesh Settings")
public class EditStarIceMeshOperationAction extends EditQuickMeshOperationAction {

  public void performAction() {
    StarIceMeshOperation meshOperation = (StarIceMeshOperation) lookupObject(StarIceMeshOperation.class);
    // Runs before getCurrentScene, so the scene read on the next line is taken after the quick
    // scene has been brought forward.
    popQuickSceneToFront();
    Scene scene = getCurrentScene();

    // Without an operation or a scene no task is started.
    if (meshOperation != null && scene != null) {
      EditStarIceMeshOperationTask task = new EditStarIceMeshOperationTask(meshOperation,
          getSimulationProcessObject(), scene);
      task.execute();
    }
  }

  private class EditStarIceMeshOperationTask extends SwingWorker<Void, Void> {

    private Scene _scene = null;
    private StarIceMeshOperationEditPanel _operationEditPanel = null;
    private StarIceMeshOperation _operation = null;

    public EditStarIceMeshOperationTask(StarIceMeshOperation operation, SimulationProcessObject spo, Scene scene) {
      _operation = operation;
      _scene = scene;
    }

    @Override
    public Void doInBackground() throws Exception {
      if (_operation != null) {
        _operationEditPanel = new StarIceMeshOperationEditPanel(_operation);
      }

      return null;
    }

    @Override
    public void done() {
      // If the panel constructor failed, the field is still null and none of the following scene
      // changes happen.
      if (_operationEditPanel != null) {
        _operationEditPanel.setScene(_scene);
        _operationEditPanel.update(getSimulationProcessObject());
        _scene.setWidgetPanel(_operationEditPanel);
        _scene.getSceneWidgetControl().setModeToApplyClose();
        // Clearing the auxiliary panel and disabling apply both happen before showWidgetPanel, so
        // the panel first appears in that state.
        _scene.getSceneWidgetControl().setAuxPanel(null);
        _operationEditPanel.enableApplyButton(false);
        _scene.showWidgetPanel();
        _scene.activate();
      }
    }
  }

}
