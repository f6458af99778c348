package star.lagrangian;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's absolute specification of the cell cluster length: the length is the
 * child "Length".
 */
public class AbsoluteClusterLengthSpecification extends ClientServerObject {

  public AbsoluteClusterLengthSpecification(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantity getLength() {
    return (ScalarPhysicalQuantity) getClientServerObject("Length");
  }
}
