package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's geometry feature of a construction object.
 */
public class ConstructionObjectGeometryFeature extends ClientServerObject {

  public ConstructionObjectGeometryFeature(ClientServerObjectKey key) {
    super(key);
  }
}
