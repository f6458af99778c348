package star.base.neo;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Stand-in for the host's field of a number: Swing's formatted field holding a double. Text that
 * is not a number in [min, max] is not taken: the field keeps its last value.
 */
public class NeoDoubleField extends JFormattedTextField {

  public NeoDoubleField() {
    this(-Double.MAX_VALUE, Double.MAX_VALUE, 0, 0.0);
  }

  public NeoDoubleField(double value) {
    this(-Double.MAX_VALUE, Double.MAX_VALUE, 0, value);
  }

  public NeoDoubleField(final double min, final double max, int columns, double value) {
    DefaultFormatter format = new DefaultFormatter() {
      public Object stringToValue(String text) throws ParseException {
        try {
          double v = Double.parseDouble(text.trim());
          if (v >= min && v <= max) {
            return v;
          }
        } catch (NumberFormatException e) {
          // not a number
        }
        throw new ParseException(text, 0);
      }
    };
    format.setOverwriteMode(false);
    setFormatterFactory(new DefaultFormatterFactory(format));
    setColumns(columns);
    setValue(value);
  }

  /** The value the text gives, else the last value taken. */
  public double getDoubleValue() {
    try {
      commitEdit();
    } catch (ParseException e) {
      setValue(getValue());
    }
    return (Double) getValue();
  }
}
