package star.common.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextField;

import star.base.neo.DoubleVector;
import star.common.Units;
import star.common.VectorPhysicalQuantityInput;

/**
 * Stand-in for the host's field of a vector physical quantity. Its value is an input (definition
 * "[x, y, z]" and units), shown as text. Text typed in ("[0, 0, -9.81] m/s^2") is parsed when
 * Enter is pressed, the field loses focus or its value is read: three numbers keep the field's
 * units unless others are named; text that does not parse is dropped.
 */
public class VectorPhysicalQuantityField extends JTextField {

  private static final Pattern TEXT = Pattern.compile("\\s*\\[([^\\]]*)\\]\\s*(.*?)\\s*");

  private VectorPhysicalQuantityInput _input;

  public VectorPhysicalQuantityField(VectorPhysicalQuantityInput input) {
    _input = input;
    setText(shown());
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

  public Object getValue() {
    commit();
    return _input;
  }

  private String shown() {
    Units u = _input.getUnits();
    return u == null ? _input.getDefinition() : _input.getDefinition() + " " + u.getPresentationName();
  }

  private void commit() {
    Matcher m = TEXT.matcher(getText());
    if (!getText().equals(shown()) && m.matches()) {
      try {
        DoubleVector v = new DoubleVector();
        for (String s : m.group(1).split(",")) {
          v.add(Double.parseDouble(s.trim()));
        }
        Units u = m.group(2).isEmpty() ? _input.getUnits()
          : _input.getQuantity().getSimulation().getUnitsManager().hasUnits(m.group(2));
        if (v.size() == 3 && (u != null || m.group(2).isEmpty())) {
          _input = new VectorPhysicalQuantityInput(v.toString(), u, _input.getQuantity());
        }
      } catch (NumberFormatException e) {
        // not three numbers
      }
    }
    setText(shown());
  }
}
