package star.quickobjects.ui;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.Observable;

import javax.swing.JFormattedTextField;
import javax.swing.text.NumberFormatter;

/**
 * Stand-in for the host's double field of the quick objects' panels: a formatted text field that
 * parses what is typed as a number between its bounds, holds it as its value, tells its
 * observers when it changes and whether it differs from the value last applied.
 */
public class QuickDoubleField extends JFormattedTextField {

  /** Tells its observers that a field's value changed. */
  static class Edited extends Observable {
    void fire() {
      setChanged();
      notifyObservers();
    }
  }

  private final Edited _edited = new Edited();
  private Object _applied;

  public QuickDoubleField(double value) {
    this(-Double.MAX_VALUE, Double.MAX_VALUE, value);
  }

  public QuickDoubleField(double min, double max, double value) {
    super(formatter(new NumberFormatter(new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ROOT)) {
      // A number is shown whole (1e-12 as 0.000000000001), and an exponent is read in either case
      // (1e-12 as 1E-12).
      {
        setMaximumFractionDigits(340);
      }

      @Override
      public Number parse(String text, ParsePosition position) {
        return super.parse(text.replace('e', 'E'), position);
      }
    }), Double.class, min, max));
    setValue(value);
    _applied = getValue();
    addPropertyChangeListener("value", e -> _edited.fire());
  }

  /** A formatter that commits each valid edit, of values of the class between the bounds. */
  static NumberFormatter formatter(NumberFormatter f, Class<?> cls, Comparable<?> min, Comparable<?> max) {
    f.setValueClass(cls);
    f.setMinimum(min);
    f.setMaximum(max);
    f.setCommitsOnValidEdit(true);
    return f;
  }

  public double getDoubleValue() {
    return ((Number) getValue()).doubleValue();
  }

  public void setDoubleValue(double value) {
    setValue(value);
  }

  /** Whether the value differs from the one last applied (the first, until reset). */
  public boolean valueChanged() {
    return !getValue().equals(_applied);
  }

  /** Takes the present value as the one applied. */
  public void resetValueChanged() {
    _applied = getValue();
  }

  /** The bounds of the field's values, as its formatter checks them. */
  public class Range {
    public void setMax(double max) {
      ((NumberFormatter) getFormatter()).setMaximum(max);
    }
  }

  public Range getRange() {
    return new Range();
  }

  public Observable getEditedObservable() {
    return _edited;
  }
}
