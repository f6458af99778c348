package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's surface of a part: a plain object of that type.
 */
public class PartSurface extends NamedObject {

  public PartSurface(ClientServerObjectKey key) {
    super(key);
  }
}
