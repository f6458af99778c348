package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the injectors: the injectors are its children.
 */
public class InjectorManager extends ClientServerObjectManager<Injector> {

  public InjectorManager(ClientServerObjectKey key) {
    super(key);
  }
}
