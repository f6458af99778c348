package star.vis;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;
import star.coremodule.CurrentSelection;
import star.coremodule.ui.ButtonModeAndAuxiliaryPosition.Mode;
import star.coremodule.ui.SourceEditorPanel;

/**
 * Stand-in for the host's scene: a window named after the scene that shows its widget panel with
 * the buttons of the panel's mode (Apply calls the panel's onApply, Close its onClose and takes
 * the panel down), and under it the auxiliary panel its widget control holds. There is no 3D view.
 * The scene last opened is the current scene. It is connected while its parent holds it; its
 * manager is the session's scene manager.
 */
public class Scene extends NamedObject {

  private JFrame _window;
  private SourceEditorPanel _widgetPanel;
  private final JButton _apply = new JButton("Apply");
  private final GenericInteractor _interactor = new GenericInteractor(this);
  private final SceneWidgetControl _widgetControl = new SceneWidgetControl(this);

  public Scene(ClientServerObjectKey key) {
    super(key);
    _apply.addActionListener(e -> _widgetPanel.onApply());
  }

  public void open(boolean activate) {
    if (_window == null) {
      _window = new JFrame(getPresentationName());
      _window.setMinimumSize(new Dimension(400, 300));
      _window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }
    _window.pack();
    _window.setVisible(true);
    CurrentSelection.setScene(this);
  }

  public void close(boolean deactivate) {
    if (_window != null) {
      _window.dispose();
      _window = null;
    }
  }

  public void activate() {
    open(true);
    _window.toFront();
  }

  public void openViewObjectViewComponent() {
    open(true);
  }

  public GenericInteractor getGenericInteractor() {
    return _interactor;
  }

  public SceneWidgetControl getSceneWidgetControl() {
    return _widgetControl;
  }

  public SceneManager getSceneManager() {
    return getSimulation().getSceneManager();
  }

  public boolean isConnected() {
    return getParent() != null && getParent().getClientServerObject(getPresentationName()) == this;
  }

  /** Takes the other scene's properties, but keeps its own name. */
  public void copyProperties(Scene other) {
    for (Map.Entry<String, Object> p : other.getProperty().entrySet()) {
      if (!p.getKey().equals("Name")) {
        set(p.getKey(), p.getValue());
      }
    }
  }

  public void setTransparencyOverrideMode(SceneTransparencyOverride mode) {
    set("TransparencyOverrideMode", mode);
  }

  public void setWidgetPanel(SourceEditorPanel panel) {
    _widgetPanel = panel;
    _apply.setEnabled(true);
  }

  public SourceEditorPanel getWidgetPanel() {
    return _widgetPanel;
  }

  public void setWidgetPanelAcceptEnabled(boolean enabled) {
    _apply.setEnabled(enabled);
  }

  /** Shows the widget panel, with its buttons, in the scene's window. */
  public void showWidgetPanel() {
    open(true);
    _window.getContentPane().removeAll();
    if (_widgetPanel != null) {
      final SourceEditorPanel panel = _widgetPanel;
      JPanel buttons = new JPanel();
      if (panel.getMode() == Mode.ApplyClose) {
        buttons.add(_apply);
      }
      JButton close = new JButton("Close");
      close.addActionListener(e -> {
        panel.onClose();
        _widgetPanel = null;
        showWidgetPanel();
      });
      buttons.add(close);
      JPanel south = new JPanel(new BorderLayout());
      if (_widgetControl.getAuxPanel() != null) {
        south.add(_widgetControl.getAuxPanel(), BorderLayout.NORTH);
      }
      south.add(buttons, BorderLayout.SOUTH);
      _window.add(panel, BorderLayout.CENTER);
      _window.add(south, BorderLayout.SOUTH);
    }
    _window.pack();
    _window.repaint();
  }
}
