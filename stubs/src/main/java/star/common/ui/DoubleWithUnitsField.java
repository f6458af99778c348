package star.common.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Observable;

import javax.swing.JTextField;

import star.base.neo.ScalarRange;
import star.common.DoubleWithUnits;
import star.common.Units;

/**
 * Stand-in for the host's field of a number with units, shown as "value units". Text typed in is
 * parsed when Enter is pressed, the field loses focus or its value is read: a number whose SI
 * value is in [min, max] (SI; a range in units is converted), with the field's units unless others
 * are named; other text is dropped. A new value tells the edited observers.
 */
public class DoubleWithUnitsField extends JTextField {

  private double _value;
  private Units _units;
  private final double _min;
  private final double _max;
  private final Edited _edited = new Edited();

  public DoubleWithUnitsField(double value, Units units) {
    this(value, units, -Double.MAX_VALUE, Double.MAX_VALUE);
  }

  public DoubleWithUnitsField(DoubleWithUnits value, ScalarRange range) {
    this(value.getRawValue(), value.getUnits(), range == null ? -Double.MAX_VALUE : si(range.getUnits(), range.getMin()),
      range == null ? Double.MAX_VALUE : si(range.getUnits(), range.getMax()));
  }

  public DoubleWithUnitsField(double value, Units units, double min, double max) {
    _min = min;
    _max = max;
    set(value, units);
    addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        commit();
      }
    });
  }

  protected void fireActionPerformed() {
    commit();
    super.fireActionPerformed();
  }

  public void set(double value, Units units) {
    _value = value;
    _units = units;
    setText(shown());
  }

  public double getDoubleValue() {
    commit();
    return _value;
  }

  public Units getUnits() {
    commit();
    return _units;
  }

  public DoubleWithUnits getDoubleWithUnits() {
    return new DoubleWithUnits(getDoubleValue(), getUnits());
  }

  public Observable getEditedObservable() {
    return _edited;
  }

  private String shown() {
    return _units == null ? String.valueOf(_value) : _value + " " + _units.getPresentationName();
  }

  private void commit() {
    if (!getText().equals(shown())) {
      String[] parts = getText().trim().split("\\s+", 2);
      try {
        double v = Double.parseDouble(parts[0]);
        Units u = parts.length > 1 && _units != null ? _units.getUnitsManager().hasUnits(parts[1]) : _units;
        if ((u != null || parts.length == 1) && si(u, v) >= _min && si(u, v) <= _max) {
          set(v, u);
          _edited.edited();
          return;
        }
      } catch (NumberFormatException e) {
        // not a number
      }
      setText(shown());
    }
  }

  private static double si(Units units, double value) {
    return units == null ? value : units.convertInput(value);
  }

  /** Tells its observers of an edit. */
  static class Edited extends Observable {

    void edited() {
      setChanged();
      notifyObservers();
    }
  }
}
