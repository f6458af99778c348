package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's tabular method of a scalar profile over a quantity: the name of its x
 * column (the XColumnName property), its multiplier and its independent variable (children).
 */
public class SpqTabularScalarProfileMethod extends TabularScalarProfileMethod {

  public SpqTabularScalarProfileMethod(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(ScalarPhysicalQuantity.class, "Multiplier", this);
    getObjectRegistry().create(ScalarPhysicalQuantity.class, "IndependentVariable", this);
  }

  public String getXColumnName() {
    return getString("XColumnName");
  }

  public ScalarPhysicalQuantity getMultiplier() {
    return (ScalarPhysicalQuantity) getClientServerObject("Multiplier");
  }

  public ScalarPhysicalQuantity getIndependentVariable() {
    return (ScalarPhysicalQuantity) getClientServerObject("IndependentVariable");
  }
}
