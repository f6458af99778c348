package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's constant method of a scalar profile: its quantity (child "Quantity").
 */
public class ConstantScalarProfileMethod extends ProfileMethod {

  public ConstantScalarProfileMethod(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(ScalarPhysicalQuantity.class, "Quantity", this);
  }

  public ScalarPhysicalQuantity getQuantity() {
    return (ScalarPhysicalQuantity) getClientServerObject("Quantity");
  }
}
