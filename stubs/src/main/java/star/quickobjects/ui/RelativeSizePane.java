package star.quickobjects.ui;

import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import star.base.neo.NeoGui;
import star.common.ScalarPhysicalQuantity;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.meshing.ui.DNDTaskPane;
import star.quickobjects.QuickMeshOperation;

/**
 * Not a host class: what the stand-in's minimum-size and prism-layer panes share. The pane edits
 * one size of the mesh operation: the quantity (the operation's child of the pane's name) and
 * whether it is relative to the base size or absolute (the operation's property of the pane's
 * name + "Relative"), in two radio buttons over a quantity field. An edit enables Apply; push
 * writes what was edited to the operation.
 */
abstract class RelativeSizePane extends DNDTaskPane {

  @StarField("Relative to Base")
  private static final String RELATIVE = Localizer.getField("RELATIVE");
  @StarField("Absolute")
  private static final String ABSOLUTE = Localizer.getField("ABSOLUTE");

  protected final QuickMeshOperation _operation;
  protected final QuickMeshOperationEditPanel _panel;
  private final String _name;
  private final JRadioButton _relative = new JRadioButton(RELATIVE);
  private final JRadioButton _absolute = new JRadioButton(ABSOLUTE);
  private final QuickSPQField _field;

  RelativeSizePane(QuickMeshOperation operation, QuickMeshOperationEditPanel panel, String title, String name) {
    _operation = operation;
    _panel = panel;
    _name = name;
    setTitle(title);
    ButtonGroup group = new ButtonGroup();
    group.add(_relative);
    group.add(_absolute);
    (isRelative() ? _relative : _absolute).setSelected(true);
    _relative.addActionListener(e -> panel.enableApplyButton(true));
    _absolute.addActionListener(e -> panel.enableApplyButton(true));
    _field = new QuickSPQField(getQuantity(), operation.getSimulation());
    _field.getValueChangedObservable().addObserver(panel.applyEnabler());
    updatePanelComponents();
  }

  private ScalarPhysicalQuantity getQuantity() {
    return _operation.getClientServerObject(_name);
  }

  private boolean isRelative() {
    return _operation.getBoolean(_name + "Relative");
  }

  /** Lays out the pane's rows. */
  protected void updatePanelComponents() {
    add(NeoGui.createGroupLayoutPanel(Arrays.asList(Arrays.asList(_relative, _absolute), Arrays.asList(_field)), 6));
  }

  public void setRelativeRadioButtonLabel(String label) {
    _relative.setText(label);
  }

  public void setAbsoluteRadioButtonLabel(String label) {
    _absolute.setText(label);
  }

  /** Writes the choice and the input to the operation, each if it was edited. */
  void push() {
    if (_relative.isSelected() != isRelative()) {
      _operation.set(_name + "Relative", _relative.isSelected());
    }
    if (_field.hasChanged()) {
      getQuantity().setInput(_field.getInput());
      _field.reset();
    }
  }
}
