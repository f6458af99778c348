package star.common;

/**
 * Stand-in for the host's value with units.
 */
public class DoubleWithUnits {

  private final double _value;
  private final Units _units;

  public DoubleWithUnits(double value, Units units) {
    _value = value;
    _units = units;
  }

  public double getRawValue() {
    return _value;
  }

  public Units getUnits() {
    return _units;
  }
}
