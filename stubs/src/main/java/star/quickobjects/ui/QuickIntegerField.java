package star.quickobjects.ui;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Observable;

import javax.swing.JFormattedTextField;
import javax.swing.text.NumberFormatter;

/**
 * Stand-in for the host's integer field of the quick objects' panels: a formatted text field that
 * parses what is typed as an integer between its bounds, holds it as its value and tells its
 * observers when it changes.
 */
public class QuickIntegerField extends JFormattedTextField {

  private final QuickDoubleField.Edited _edited = new QuickDoubleField.Edited();

  public QuickIntegerField(int min, int max, int value) {
    super(QuickDoubleField.formatter(new NumberFormatter(NumberFormat.getIntegerInstance(Locale.ROOT)), Integer.class, min, max));
    setValue(value);
    addPropertyChangeListener("value", e -> _edited.fire());
  }

  public int getIntegerValue() {
    return ((Number) getValue()).intValue();
  }

  public Observable getEditedObservable() {
    return _edited;
  }
}
