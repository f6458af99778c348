package star.quickobjects;

import java.util.ArrayList;
import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ManagerWithFilterModel;

/**
 * Stand-in for the host's manager of result objects (plots, ...) of a quick manager: holds them
 * as its children, which are its tree children.
 */
public abstract class QuickResultObjectManager extends ManagerWithFilterModel<ClientServerObject> {

  public QuickResultObjectManager(ClientServerObjectKey key) {
    super(key);
  }

  public abstract Class<? extends ClientServerObject> getManagedType();

  public Collection<Object> getChildren() {
    return new ArrayList<Object>(getObjects());
  }
}
