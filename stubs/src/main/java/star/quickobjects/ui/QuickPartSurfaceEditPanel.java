package star.quickobjects.ui;

import java.util.Vector;

import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.SourceEditorPanel;
import star.quickobjects.QPSPhysicsInfo;
import star.quickobjects.QuickPartSurface;
import star.vis.Scene;

/**
 * Stand-in for the host's edit panel of quick part surfaces, shown as a scene's widget panel: one
 * bucket panel for each physics info, top to bottom. Apply sends each value editor's value for
 * each surface (through a QPSValueSetter); close closes the editors.
 */
public class QuickPartSurfaceEditPanel extends SourceEditorPanel {

  protected Vector<QPSPhysicsInfo> _info;
  protected Vector<QuickPhysicsBucketPanel> _panelList = new Vector<>();
  private final Vector<QuickPartSurface> _surfaces;
  private final SimulationProcessObject _spo;

  public QuickPartSurfaceEditPanel(Vector<QuickPartSurface> vQPS, Vector<QPSPhysicsInfo> info,
                                   SimulationProcessObject simObj) {
    _surfaces = vQPS;
    _info = info;
    _spo = simObj;
    for (QPSPhysicsInfo i : info) {
      QuickPhysicsBucketPanel panel = new QuickPhysicsBucketPanel(vQPS, i);
      _panelList.add(panel);
      add(panel);
    }
    bucketPanelBuildFinished();
  }

  /** Called once the bucket panels are built. */
  public void bucketPanelBuildFinished() {
  }

  public QuickPartSurface getQuickPartSurface() {
    return _surfaces.firstElement();
  }

  public Simulation getSimulation() {
    return _spo.getSimulation();
  }

  public Vector<QuickPhysicsBucketPanel> getPanelList() {
    return _panelList;
  }

  public void setApplyEnabled(boolean enabled) {
    if (getScene() != null) {
      getScene().setWidgetPanelAcceptEnabled(enabled);
    }
  }

  protected void disable(QuickPhysicsBucketPanel panel) {
    panel.setEnabled(false);
  }

  protected void enable(QuickPhysicsBucketPanel panel) {
    panel.setEnabled(true);
  }

  @Override
  public void setScene(Scene scene) {
    super.setScene(scene);
    for (QuickPhysicsBucketPanel panel : _panelList) {
      panel.getValueEditors().forEach(QuickObjectCSOEditor::onOpening);
    }
  }

  @Override
  public void onApply() {
    for (QuickPhysicsBucketPanel panel : _panelList) {
      for (QuickObjectCSOEditor editor : panel.getValueEditors()) {
        for (QuickPartSurface qps : _surfaces) {
          editor.pushToServer(new QPSValueSetter(qps));
        }
      }
    }
    setApplyEnabled(false);
  }

  @Override
  public void onClose() {
    for (QuickPhysicsBucketPanel panel : _panelList) {
      panel.getValueEditors().forEach(QuickObjectCSOEditor::onClosing);
    }
  }
}
