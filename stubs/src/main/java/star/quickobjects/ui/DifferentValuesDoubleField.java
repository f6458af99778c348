package star.quickobjects.ui;

import java.text.ParseException;

import star.base.neo.NeoDoubleField;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * Stand-in for the host's number field that edits a number of several objects at once: it shows
 * a marker when their numbers differ, and tells whether the number typed differs from the one
 * last applied.
 */
public class DifferentValuesDoubleField extends NeoDoubleField {

  @StarField("<Different Values>")
  private static final String DIFFERENT_VALUES = Localizer.getField("DIFFERENT_VALUES");

  private boolean _differentValues;
  private Object _lastApplied;

  public DifferentValuesDoubleField(double value, double min, double max) {
    super(min, max, 0, value);
    _lastApplied = getValue();
  }

  public boolean hasDifferentValues() {
    return _differentValues;
  }

  /** Shows the marker instead of the number when true. */
  public void setDifferentValues(boolean differentValues) {
    _differentValues = differentValues;
    if (differentValues) {
      setText(DIFFERENT_VALUES);
    }
  }

  /** Whether the text is a number other than the one last applied. */
  public boolean hasChanged() {
    try {
      return !getFormatter().stringToValue(getText()).equals(_lastApplied);
    } catch (ParseException e) {
      return false;
    }
  }

  public void resetLastAppliedValue() {
    _lastApplied = getDoubleValue();
  }
}
