package star.quickobjects.ui;

import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import star.base.neo.NeoGui;
import star.common.Simulation;
import star.coremodule.ui.SourceEditorPanel;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartWithDefinition;
import star.vis.Scene;

/**
 * Stand-in for the host's edit panel of a quick part, shown as a scene's widget panel. When it is
 * given its scene it lays out its rows: the part's name (shown when editing), the geometry panel
 * and, if the subclass has a physics pane, the physics panel; then the subclass inits it. Apply
 * renames the part if its name was edited and updates its geometry; the scene's Apply button
 * follows what the panel enables.
 */
public abstract class QuickPartEditPanel extends SourceEditorPanel {

  @StarField("Name")
  private static final String NAME = Localizer.getField("NAME");

  protected JTextField _nameField;
  protected boolean _nameChanged;
  private final QuickPart _part;
  private final boolean _isCreating;
  private final JPanel _namePanel;
  private boolean _laidOut;
  private boolean _canceling;

  public QuickPartEditPanel(QuickPart part, boolean isCreating) {
    _part = part;
    _isCreating = isCreating;
    _nameField = new JTextField(part.getPresentationName());
    _nameField.getDocument().addUndoableEditListener(e -> {
      _nameChanged = true;
      enableApplyButton(true);
    });
    _namePanel = NeoGui.createGroupLayoutPanel(Arrays.asList(Arrays.asList(new JLabel(NAME), _nameField)), 6, 6);
    _namePanel.setVisible(!isCreating);
  }

  public abstract QuickPartGeometryPanel getGeometryPanel();

  public abstract QuickPartPhysicsPanel getPhysicsPanel();

  public boolean hasPhysicsPane() {
    return true;
  }

  public QuickPartWithDefinition getQuickPartWithDefinition() {
    return (QuickPartWithDefinition) _part;
  }

  public Simulation getSimulation() {
    return _part.getSimulation();
  }

  public boolean isCreating() {
    return _isCreating;
  }

  public boolean isCanceling() {
    return _canceling;
  }

  public void showNamePanel() {
    _namePanel.setVisible(true);
  }

  /** Lays out the rows on the first scene given, then lets the subclass init the panel. */
  @Override
  public void setScene(Scene scene) {
    super.setScene(scene);
    if (scene != null && !_laidOut) {
      _laidOut = true;
      add(_namePanel);
      add(getGeometryPanel());
      QuickPartPhysicsPanel physics = getPhysicsPanel();
      if (hasPhysicsPane()) {
        add(physics);
      }
      onInitPanel();
    }
  }

  public void onInitPanel() {
  }

  @Override
  public void onApply() {
    if (_nameChanged) {
      _part.setPresentationName(_nameField.getText());
      _nameChanged = false;
    }
    updateGeometry();
    postUpdate();
  }

  /** Writes the geometry panel's values to the part; true if the geometry must be made again. */
  public boolean updateGeometry() {
    return false;
  }

  public void postUpdate() {
  }

  /** Closes the panel without applying it. */
  public void onCancel() {
    _canceling = true;
    onClose();
  }

  public void enableApplyButton(boolean enabled) {
    enableApplyButton(enabled, true);
  }

  /** Apply is enabled when asked for and the inputs are valid. */
  public void enableApplyButton(boolean enabled, boolean valid) {
    setAcceptEnabled(enabled && valid);
  }

  public void setAcceptEnabled(boolean enabled) {
    if (getScene() != null) {
      getScene().setWidgetPanelAcceptEnabled(enabled);
    }
  }

  public void setUpdateButtonEnabled(boolean enabled) {
    setAcceptEnabled(enabled);
  }
}
