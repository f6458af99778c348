package star.common.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import star.base.neo.NeoSubject;
import star.common.PhysicalQuantityParser;
import star.common.ScalarGlobalParameter;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;

/**
 * Stand-in for the host's field of a scalar physical quantity. Its value is an input (definition
 * and units), first the quantity's own; its text is the definition. Text typed in ("12.5 mm", "3", "$Bore")
 * is parsed when Enter is pressed, the field loses focus or its value is read: a number keeps the
 * field's units unless others are named; text it can't read as a number with units or as an expression
 * of the session's parameters is dropped. A new value tells
 * the value-changed observers.
 */
public class ScalarPhysicalQuantityField extends JTextField {

  private final ScalarPhysicalQuantity _quantity;
  private ScalarPhysicalQuantityInput _input;
  private final NeoSubject _valueChanged = new NeoSubject();

  public ScalarPhysicalQuantityField(ScalarPhysicalQuantity quantity) {
    _quantity = quantity;
    _input = quantity.getInput();
    setText(_input.getDefinition());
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

  public void setValue(Object value) {
    boolean changed = !value.equals(_input);
    _input = (ScalarPhysicalQuantityInput) value;
    setText(_input.getDefinition());
    if (changed) {
      _valueChanged.notifyObservers(this);
    }
  }

  public Object getValue() {
    commit();
    return _input;
  }

  public ScalarPhysicalQuantityInput getInput() {
    return (ScalarPhysicalQuantityInput) getValue();
  }

  /** The value in SI: the number in its units, or the SI value of the parameter named. */
  public double getDoubleValue() {
    ScalarPhysicalQuantityInput in = getInput();
    Double number = in.isConstantValue();
    if (number != null) {
      return in.getUnits() == null ? number : in.getUnits().convertInput(number);
    }
    String name = in.getDefinition().trim().replaceAll("^\\$\\{?|\\}$", "");
    for (ScalarGlobalParameter p : _quantity.getObjectRegistry().getObjects(ScalarGlobalParameter.class)) {
      if (p.getPresentationName().equals(name)) {
        return p.getQuantity().getSIValue();
      }
    }
    return Double.NaN;
  }

  public NeoSubject getValueChangedObservable() {
    return _valueChanged;
  }

  private void commit() {
    if (!getText().equals(_input.getDefinition())) {
      try {
        PhysicalQuantityParser.ParseResult r =
          PhysicalQuantityParser.parse(getText(), _quantity.getSimulation().getUnitsManager());
        if (!r.isExpression || r.isScalarCompilable()) {
          setValue(new ScalarPhysicalQuantityInput(r.definition, r.units != null ? r.units : _input.getUnits(), _quantity));
          return;
        }
      } catch (RuntimeException e) {
        // refused below
      }
      setText(_input.getDefinition());
    }
  }
}
