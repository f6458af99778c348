package star.common;

import java.util.Objects;

import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoStringArg;

/**
 * Stand-in for the host's input of a scalar physical quantity: a definition (a number or an
 * expression) with its units, as a field holds it before it is applied to the quantity. A journal
 * line writes it as its construction.
 */
public class ScalarPhysicalQuantityInput implements NeoJournableArgument {

  private String _definition;
  private final Units _units;
  private final ScalarPhysicalQuantity _quantity;

  public ScalarPhysicalQuantityInput(String definition, Units units, ScalarPhysicalQuantity quantity) {
    _definition = definition;
    _units = units;
    _quantity = quantity;
  }

  public String getDefinition() {
    return _definition;
  }

  public void setDefinition(String definition) {
    _definition = definition;
  }

  public Units getUnits() {
    return _units;
  }

  public ScalarPhysicalQuantity getQuantity() {
    return _quantity;
  }

  /** The number the definition is, else null. */
  public Double isConstantValue() {
    return PhysicalQuantityParser.parseAsConstant(_definition);
  }

  public boolean getIsExpression() {
    return isConstantValue() == null;
  }

  public void applyTo(ScalarPhysicalQuantity quantity) {
    quantity.setInput(this);
  }

  public String getJournalString() {
    return "new ScalarPhysicalQuantityInput(" + new NeoStringArg(_definition).getJournalString() + ", "
      + new NeoJournalObjectArg(_units).getJournalString() + ", "
      + new NeoJournalObjectArg(_quantity).getJournalString() + ")";
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ScalarPhysicalQuantityInput
      && Objects.equals(_definition, ((ScalarPhysicalQuantityInput) o)._definition)
      && _units == ((ScalarPhysicalQuantityInput) o)._units;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(_definition);
  }

  @Override
  public String toString() {
    return _units == null || getIsExpression()
      ? _definition : _definition + " " + _units.getPresentationName();
  }
}
