package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of objects of one type, the type each manager names.
 */
public abstract class ManagerWithFilterModel<T extends ClientServerObject> extends ClientServerObjectManager<T> {

  public ManagerWithFilterModel(ClientServerObjectKey key) {
    super(key);
  }

  public abstract Class<? extends ClientServerObject> getManagedType();
}
