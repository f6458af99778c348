package star.quickobjects.actions;

import star.locale.annotation.StarAction;
import star.quickobjects.QuickPhysicsManager;

/**
 * Stand-in for the host's "Select Models..." of a quick physics manager (the entry in its node's
 * menu and its double-click): asks the selected manager for its setup panel, which shows the model
 * selection.
 */
@StarAction(display = "Select Models...")
public class SelectModelsAction extends QuickManagerAction {

  public void performAction() {
    lookupObject(QuickPhysicsManager.class).getSetupPanel();
  }
}
