package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's geometry part: a plain object of that type.
 */
public class GeometryPart extends ModelPart {

  public GeometryPart(ClientServerObjectKey key) {
    super(key);
  }
}
