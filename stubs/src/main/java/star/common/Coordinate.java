package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's coordinate: three values in a coordinate system (CoordinateSystem
 * property).
 */
public class Coordinate extends ClientServerObject {

  public Coordinate(ClientServerObjectKey key) {
    super(key);
  }

  public CoordinateSystem getCoordinateSystem() {
    return (CoordinateSystem) get("CoordinateSystem");
  }
}
