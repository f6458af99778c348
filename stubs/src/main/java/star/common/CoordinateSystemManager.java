package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's coordinate system manager of a session: holds the laboratory system.
 */
public class CoordinateSystemManager extends ClientServerObject {

  public CoordinateSystemManager(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(CartesianCoordinateSystem.class, "Laboratory", this);
  }

  public CartesianCoordinateSystem getLabCoordinateSystem() {
    return (CartesianCoordinateSystem) getClientServerObject("Laboratory");
  }
}
