package star.coremodule.actions;

import star.locale.annotation.StarAction;

/**
 * Stand-in for the host's action that generates the volume mesh: it sends the session the
 * command (which the command log shows).
 */
@StarAction(display = "Generate Volume Mesh")
public class GenerateVolumeMeshAction extends SimulationAction {

  public void performAction() {
    getSimulationProcessObject().getSimulation().execute("GenerateVolumeMesh");
  }
}
