package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's vector physical quantity: its Vector and Units are properties.
 */
public class VectorPhysicalQuantity extends ClientServerObject {

  public VectorPhysicalQuantity(ClientServerObjectKey key) {
    super(key);
  }

  public void setUnitsSilently(Units units) {
    setSilently("Units", units);
  }
}
