package star.coremodule.ui;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition.Mode;
import star.vis.Scene;

/**
 * Stand-in for the host's editor panel shown as a scene's widget panel: its content stacked top to
 * bottom, the scene it edits in, and the buttons mode (Apply and Close unless set) whose buttons
 * call onApply and onClose. update() builds a subclass's panel for the simulation (the stand-in's
 * own has nothing to build); setAcceptEnabled() enables the scene's Apply button.
 */
public class SourceEditorPanel extends JPanel {

  private Scene _scene;
  private Mode _mode = Mode.ApplyClose;

  public SourceEditorPanel() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }

  public Scene getScene() {
    return _scene;
  }

  public void setScene(Scene scene) {
    _scene = scene;
  }

  public Mode getMode() {
    return _mode;
  }

  public void setMode(Mode mode) {
    _mode = mode;
  }

  public void update(SimulationProcessObject spo) {
  }

  public void setAcceptEnabled(boolean enabled) {
    if (_scene != null) {
      _scene.setWidgetPanelAcceptEnabled(enabled);
    }
  }

  public void onApply() {
  }

  public void onClose() {
  }
}
