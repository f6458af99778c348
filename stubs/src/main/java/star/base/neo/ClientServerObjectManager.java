package star.base.neo;

import java.util.Collection;

/**
 * Stand-in for the host's manager of named client-server objects: answers its children by name.
 */
public class ClientServerObjectManager<T extends ClientServerObject> extends ClientServerObject {

  public ClientServerObjectManager(ClientServerObjectKey key) {
    super(key);
  }

  /** The object of this name the manager holds, else null. */
  @SuppressWarnings("unchecked")
  public T hasObject(String name) {
    return (T) getClientServerObject(name);
  }

  @Override
  public T getObject(String name) {
    return hasObject(name);
  }

  public boolean has(String name) {
    return hasObject(name) != null;
  }

  public int getChildrenCount() {
    return getClientServerObjects().size();
  }

  /** The objects the manager holds, in order. */
  @SuppressWarnings("unchecked")
  public Collection<T> getObjects() {
    return (Collection<T>) (Collection<?>) getClientServerObjects();
  }
}
