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

  /** The quantity's value in its units. */
  public DoubleWithUnits(ScalarPhysicalQuantity quantity) {
    this(quantity.getRawValue(), quantity.getUnits());
  }

  public double getRawValue() {
    return _value;
  }

  public double getSIValue() {
    return _units == null ? _value : _units.convertInput(_value);
  }

  public Units getUnits() {
    return _units;
  }
}
