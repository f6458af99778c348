package star.quickobjects.ui;

import star.common.ScalarPhysicalQuantity;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.meshing.ui.DNDTaskPane;
import star.quickobjects.QuickMeshOperation;

/**
 * Stand-in for the host's pane of a mesh operation's base size: a quantity field on the base size
 * (the operation's child "BaseSize", unless the subclass names another quantity). An edit enables
 * Apply; pushBaseSize has the operation update its base size from the edited input.
 */
public class QuickEditBaseSizePane extends DNDTaskPane {

  @StarField("Base Size")
  private static final String BASE_SIZE = Localizer.getField("BASE_SIZE");

  protected final QuickMeshOperation _operation;
  private final QuickSPQField _field;

  public QuickEditBaseSizePane(QuickMeshOperation operation, QuickMeshOperationEditPanel panel) {
    _operation = operation;
    setTitle(BASE_SIZE);
    _field = new QuickSPQField(getBaseSize(), operation.getSimulation());
    _field.getValueChangedObservable().addObserver(panel.applyEnabler());
    add(_field);
  }

  /** The quantity the pane edits. */
  protected ScalarPhysicalQuantity getBaseSize() {
    return _operation.getClientServerObject("BaseSize");
  }

  public void pushBaseSize() {
    if (_field.hasChanged()) {
      _operation.updateBaseSize(_field.getInput());
      _field.reset();
    }
  }
}
