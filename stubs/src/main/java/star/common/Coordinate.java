package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;

/**
 * Stand-in for the host's coordinate: three values (Value, a DoubleVector) in their units
 * (Units0..Units2) in a coordinate system (CoordinateSystem), all properties.
 */
public class Coordinate extends ClientServerObject {

  public Coordinate(ClientServerObjectKey key) {
    super(key);
  }

  public CoordinateSystem getCoordinateSystem() {
    return (CoordinateSystem) get("CoordinateSystem");
  }

  public void setValue(DoubleVector value) {
    set("Value", value);
  }

  public CoordinateInput getInput() {
    return new CoordinateInput(getCoordinateSystem(), (DoubleVector) get("Value"),
      (Units) get("Units0"), (Units) get("Units1"), (Units) get("Units2"));
  }

  public void setInput(CoordinateInput input) {
    setSilently("CoordinateSystem", input.getCoordinateSystem());
    for (int i = 0; i < 3; i++) {
      setSilently("Units" + i, input.getUnits(i));
    }
    set("Value", input.getValue());
  }

  /** The values and units as "[x, y, z] u0, u1, u2". */
  @Override
  public String toString() {
    return get("Value") + " " + get("Units0") + ", " + get("Units1") + ", " + get("Units2");
  }
}
