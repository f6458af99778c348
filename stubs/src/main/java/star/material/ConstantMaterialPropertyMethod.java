package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's constant method of a material property: the value is the child
 * "Quantity".
 */
public class ConstantMaterialPropertyMethod extends ClientServerObject {

  public ConstantMaterialPropertyMethod(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantity getQuantity() {
    return (ScalarPhysicalQuantity) getClientServerObject("Quantity");
  }
}
