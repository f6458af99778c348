package star.common;

import star.base.neo.DoubleVector;

/**
 * Stand-in for the host's input of a coordinate: its values, their units and its coordinate
 * system, as an editor holds them before they are applied.
 */
public class CoordinateInput {

  private final CoordinateSystem _system;
  private final DoubleVector _value;
  private final Units[] _units;

  public CoordinateInput(CoordinateSystem system, DoubleVector value, Units u0, Units u1, Units u2) {
    _system = system;
    _value = value;
    _units = new Units[] {u0, u1, u2};
  }

  public CoordinateSystem getCoordinateSystem() {
    return _system;
  }

  public DoubleVector getValue() {
    return _value;
  }

  public Units getUnits(int i) {
    return _units[i];
  }
}
