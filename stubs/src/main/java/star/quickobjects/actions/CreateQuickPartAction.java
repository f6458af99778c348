package star.quickobjects.actions;

import star.base.neo.DoubleVector;
import star.common.Simulation;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.vis.Scene;

/**
 * Stand-in for the host's action that creates a quick part and opens its edit panel (creating) in
 * the quick manager's scene. The host's user would pick a face and a point in the scene; the
 * stand-in's scene has no 3D view, so the part is made with neither (null).
 */
public abstract class CreateQuickPartAction extends QuickManagerAction {

  protected abstract QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace face,
                                                       DoubleVector selectionPoint);

  protected abstract QuickPartEditPanel createEditPanel(QuickPartInstance part);

  public void performAction() {
    QuickPartInstance part = createQuickPart(getSimulationProcessObject().getSimulation(), null, null);
    popQuickSceneToFront();
    Scene scene = getCurrentScene();
    if (part != null && scene != null) {
      QuickPartEditPanel panel = createEditPanel(part);
      panel.setScene(scene);
      scene.setWidgetPanel(panel);
      scene.showWidgetPanel();
    }
  }
}
