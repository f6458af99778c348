package star.common;

import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's manager of the global parameters. The session's parameter groups (the
 * engine's parameter managers) belong to its look-up: it lists them with its own parameters and
 * finds a parameter by name in them too.
 */
public class GlobalParameterManager extends ClientServerObjectManager<NamedObject> {

  public GlobalParameterManager(ClientServerObjectKey key) {
    super(key);
  }

  @Override
  public Collection<ClientServerObject> getClientServerObjects() {
    Collection<ClientServerObject> all = super.getClientServerObjects();
    all.addAll(getObjectRegistry().getObjects(GlobalParameterGroup.class));
    return all;
  }

  @Override
  public NamedObject hasObject(String name) {
    NamedObject found = super.hasObject(name);
    for (GlobalParameterGroup group : getObjectRegistry().getObjects(GlobalParameterGroup.class)) {
      found = found != null ? found : group.hasObject(name);
    }
    return found;
  }
}
