package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's coordinate system placed in another: its origin (child "Origin", a
 * Coordinate in its reference system).
 */
public class LocalCoordinateSystem extends CoordinateSystem {

  public LocalCoordinateSystem(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(Coordinate.class, "Origin", this);
  }

  public Coordinate getOrigin() {
    return getClientServerObject("Origin");
  }
}
