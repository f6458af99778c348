package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's group of global parameters: holds parameters by name.
 */
public class GlobalParameterGroup extends ClientServerObjectManager<NamedObject> {

  public GlobalParameterGroup(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarGlobalParameter getGlobalParameter(String name) {
    return (ScalarGlobalParameter) hasObject(name);
  }
}
