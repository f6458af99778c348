package star.base.neo;

import star.common.Units;

/**
 * Stand-in for the host's range of a scalar: its bounds, in the given units (SI when none).
 */
public class ScalarRange {

  private final double _min, _max;
  private final Units _units;

  public ScalarRange(double min, double max) {
    this(min, max, null);
  }

  public ScalarRange(double min, double max, Units units) {
    _min = min;
    _max = max;
    _units = units;
  }

  public double getMin() {
    return _min;
  }

  public double getMax() {
    return _max;
  }

  public Units getUnits() {
    return _units;
  }
}
