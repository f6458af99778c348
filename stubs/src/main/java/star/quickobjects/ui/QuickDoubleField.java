package star.quickobjects.ui;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Observable;

import javax.swing.JFormattedTextField;
import javax.swing.text.NumberFormatter;

/**
 * Stand-in for the host's double field of the quick objects' panels: a formatted text field that
 * parses what is typed as a number between its bounds, holds it as its value and tells its
 * observers when it changes.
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

  public QuickDoubleField(double value) {
    this(-Double.MAX_VALUE, Double.MAX_VALUE, value);
  }

  public QuickDoubleField(double min, double max, double value) {
    super(formatter(new NumberFormatter(new DecimalFormat("0.##########", DecimalFormatSymbols.getInstance(Locale.ROOT))), Double.class, min, max));
    setValue(value);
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

  public Observable getEditedObservable() {
    return _edited;
  }
}
