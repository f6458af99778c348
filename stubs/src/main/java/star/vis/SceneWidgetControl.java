package star.vis;

import java.awt.Component;

import star.coremodule.ui.ButtonModeAndAuxiliaryPosition.Mode;

/**
 * Stand-in for the host's control of a scene's widget panel: it sets the panel's buttons and the
 * auxiliary panel the scene shows under the widget panel (none when null).
 */
public class SceneWidgetControl {

  private final Scene _scene;
  private Component _auxPanel;

  SceneWidgetControl(Scene scene) {
    _scene = scene;
  }

  public void setModeToApplyClose() {
    _scene.getWidgetPanel().setMode(Mode.ApplyClose);
  }

  public void setAuxPanel(Component panel) {
    _auxPanel = panel;
  }

  Component getAuxPanel() {
    return _auxPanel;
  }
}
