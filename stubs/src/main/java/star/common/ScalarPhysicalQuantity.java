package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's scalar physical quantity: its Definition (a number in its Units, or a
 * $parameter reference) and its Units are properties. A $parameter definition takes the value of
 * the session's global parameter of that name.
 */
public class ScalarPhysicalQuantity extends ClientServerObject implements CompiledValueFunction {

  public ScalarPhysicalQuantity(ClientServerObjectKey key) {
    super(key);
  }

  public String getDefinition() {
    return getString("Definition");
  }

  public void setDefinition(String definition) {
    set("Definition", definition);
  }

  public Units getUnits() {
    return (Units) get("Units");
  }

  public void setUnits(Units units) {
    set("Units", units);
  }

  public void setUnitsSilently(Units units) {
    getProperty().put("Units", units);
  }

  public boolean getIsExpression() {
    return getInput().getIsExpression();
  }

  /** The value in the quantity's units. */
  public double getRawValue() {
    Double constant = PhysicalQuantityParser.parseAsConstant(getDefinition());
    if (constant != null) {
      return constant;
    }
    ScalarGlobalParameter p = PhysicalQuantityParser.referencedParameter(getDefinition(), getSimulation());
    double si = p == null ? Double.NaN : p.getQuantity().getSIValue();
    return getUnits() == null ? si : getUnits().convertOutput(si);
  }

  public double getValue() {
    return getRawValue();
  }

  public void setValue(double value) {
    setDefinition(String.valueOf(value));
  }

  public void setValueSilently(double value) {
    getProperty().put("Definition", String.valueOf(value));
  }

  public double getSIValue() {
    return getUnits() == null ? getRawValue() : getUnits().convertInput(getRawValue());
  }

  public double getInternalValue() {
    return getSIValue();
  }

  public void setInternalValue(double si) {
    setValue(getUnits() == null ? si : getUnits().convertOutput(si));
  }

  public ScalarPhysicalQuantityInput getInput() {
    return new ScalarPhysicalQuantityInput(getDefinition(), getUnits(), this);
  }

  public void setInput(ScalarPhysicalQuantityInput input) {
    getProperty().put("Units", input.getUnits());
    setDefinition(input.getDefinition());
  }
}
