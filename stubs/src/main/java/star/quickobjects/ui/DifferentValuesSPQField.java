package star.quickobjects.ui;

import java.util.Collection;

import star.base.neo.NeoSubject;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Simulation;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * Stand-in for the host's quantity field that edits several quantities at once: it shows their
 * common input, or a marker when their inputs differ, until a value is typed for all of them.
 */
public class DifferentValuesSPQField extends QuickSPQField {

  @StarField("<Different Values>")
  private static final String DIFFERENT_VALUES = Localizer.getField("DIFFERENT_VALUES");

  private final boolean _differentValues;

  public DifferentValuesSPQField(Collection<? extends ScalarPhysicalQuantity> quantities, Simulation sim) {
    super(quantities.iterator().next(), sim);
    ScalarPhysicalQuantityInput first = getInput();
    _differentValues = quantities.stream().anyMatch(q -> !q.getInput().equals(first));
    if (_differentValues) {
      setValue(new ScalarPhysicalQuantityInput(DIFFERENT_VALUES, first.getUnits(), first.getQuantity()));
      reset();
    }
  }

  /** Whether the quantities' inputs differed when the field was made. */
  public boolean hasDifferentValues() {
    return _differentValues;
  }

  /** Takes the text now shown as unchanged (when set by the program, not typed). */
  public void ignoreChange(boolean ignore) {
    if (ignore) {
      reset();
    }
  }

  public NeoSubject getEditedObservable() {
    return getValueChangedObservable();
  }
}
