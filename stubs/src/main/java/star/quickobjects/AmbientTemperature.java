package star.quickobjects;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;
import star.common.Units;

/**
 * Stand-in for the host's default ambient temperature of a quick physics manager: a quantity
 * among its reference values.
 */
public class AmbientTemperature extends ScalarPhysicalQuantity {

  public AmbientTemperature(ClientServerObjectKey key) {
    super(key);
  }

  public void setValueSilently(double value, Units units) {
    setValueSilently(value);
    setUnitsSilently(units);
  }
}
