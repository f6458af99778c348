package star.quickobjects.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's CAD face of a quick geometry object, as the server answers it in a list
 * of faces: a plain client-server object.
 */
public class QuickGeometryObjectCadFace extends ClientServerObject {

  public QuickGeometryObjectCadFace(ClientServerObjectKey key) {
    super(key);
  }
}
