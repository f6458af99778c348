package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's group of global parameters: holds parameters by name.
 */
public class GlobalParameterGroup extends ClientServerObjectManager<GlobalParameterBase> {

  public GlobalParameterGroup(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarGlobalParameter getGlobalParameter(String name) {
    return (ScalarGlobalParameter) hasObject(name);
  }
}
