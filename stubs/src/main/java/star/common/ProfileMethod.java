package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's method of a profile: a plain object of that type.
 */
public class ProfileMethod extends ClientServerObject {

  public ProfileMethod(ClientServerObjectKey key) {
    super(key);
  }
}
