package star.quickobjects.actions;

import star.coremodule.actions.SimulationAction;
import star.quickobjects.QuickManager;
import star.vis.Scene;

/**
 * Stand-in for the host's base of the quick manager's actions: a simulation action that is told
 * whether it is offered in the scene's menu and can bring the quick manager's scene to the front
 * (which makes it the current scene).
 */
public abstract class QuickManagerActionBase extends SimulationAction {

  private boolean _sceneAction;

  public void setSceneAction(boolean isSceneAction) {
    _sceneAction = isSceneAction;
  }

  /** Opens the session's quick manager's scene, which makes it the current scene. */
  public void popQuickSceneToFront() {
    Scene scene = QuickManager.getManager(getSimulationProcessObject().getSimulation()).getScene();
    if (scene != null) {
      scene.openViewObjectViewComponent();
    }
  }
}
