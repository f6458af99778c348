package star.quickobjects.actions;

import java.util.Vector;

import star.coremodule.ui.SourceEditorPanel;
import star.locale.annotation.StarAction;
import star.quickobjects.QPSPhysicsInfo;
import star.quickobjects.QuickManager;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.QuickPhysicsManager;
import star.vis.Scene;

/**
 * Stand-in for the host's "Edit" of a quick part or a quick part surface (the entry in its node's
 * menu and its double-click): the selected part's definition makes the part's edit panel, the
 * physics manager the selected surfaces' edit panel; it shows as the widget panel of the quick
 * manager's scene.
 */
@StarAction(display = "Edit")
public class EditQuickObjectAction extends QuickPartAction {

  public void performAction() {
    QuickManager manager = QuickManager.getManager(getSimulationProcessObject().getSimulation());
    SourceEditorPanel panel;
    QuickPartWithDefinition part = lookupObject(QuickPartWithDefinition.class);
    if (part != null) {
      panel = part.getPartDef().getEditPanel(part, false);
    } else {
      QuickPhysicsManager physics = manager.getQuickPhysicsManager();
      physics.getPhysicsConditionFilter();
      Vector<QuickPartSurface> surfaces = new Vector<>(lookupObjects(QuickPartSurface.class));
      Vector<QPSPhysicsInfo> info = new Vector<>();
      for (QuickPartSurface qps : surfaces) {
        info.add(new QPSPhysicsInfo(qps));
      }
      panel = physics.getQuickPartSurfaceEditPanel(surfaces, info, getSimulationProcessObject());
    }
    Scene scene = manager.getScene();
    scene.setWidgetPanel(panel);
    panel.setScene(scene);
    scene.showWidgetPanel();
  }
}
