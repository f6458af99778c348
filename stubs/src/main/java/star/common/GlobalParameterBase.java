package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's global parameter of any kind: a named object held in a parameter
 * manager or group.
 */
public class GlobalParameterBase extends NamedObject {

  public GlobalParameterBase(ClientServerObjectKey key) {
    super(key);
  }
}
