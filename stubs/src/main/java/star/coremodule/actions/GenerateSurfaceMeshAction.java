package star.coremodule.actions;

import star.locale.annotation.StarAction;

/**
 * Stand-in for the host's action that generates the surface mesh: it sends the session the
 * command (which the command log shows).
 */
@StarAction(display = "Generate Surface Mesh")
public class GenerateSurfaceMeshAction extends SimulationAction {

  public void performAction() {
    getSimulationProcessObject().getSimulation().execute("GenerateSurfaceMesh");
  }
}
