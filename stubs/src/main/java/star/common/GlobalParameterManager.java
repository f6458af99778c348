package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's manager of the global parameters: a plain object of that type.
 */
public class GlobalParameterManager extends ClientServerObjectManager<NamedObject> {

  public GlobalParameterManager(ClientServerObjectKey key) {
    super(key);
  }
}
