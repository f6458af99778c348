package star.base.neo;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's object registry: one a session, it holds every client-server object by
 * key. Objects are created by reflection through their (ClientServerObjectKey) constructor, as the
 * host does.
 */
public class ObjectRegistry {

  private final Map<Integer, ClientServerObject> _objects = new LinkedHashMap<>();
  private int _nextId = 0;

  public ClientServerObjectKey newKey() {
    return new ClientServerObjectKey(this, _nextId++);
  }

  void register(ClientServerObjectKey key, ClientServerObject object) {
    _objects.put(key.getId(), object);
  }

  public ClientServerObject getObject(ClientServerObjectKey key) {
    return _objects.get(key.getId());
  }

  /** The session's root object, the first one registered. */
  public ClientServerObject getRoot() {
    return _objects.get(0);
  }

  /** Creates an object of the class, named and held as a child of the parent. */
  public <T extends ClientServerObject> T create(Class<T> cls, String name, ClientServerObject parent) {
    try {
      ClientServerObjectKey key = newKey();
      key._parent = parent;
      T object = cls.getConstructor(ClientServerObjectKey.class).newInstance(key);
      object.getProperty().put("Name", name);
      if (parent != null) {
        parent.addChild(name, object);
      }
      return object;
    } catch (NoSuchMethodException | InstantiationException | IllegalAccessException e) {
      throw new IllegalArgumentException(cls.getName(), e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(cls.getName(), e.getCause());
    }
  }

  /** Makes the holder hold the object too (its parent stays) and tells the holder's observers. */
  public void hold(ClientServerObject holder, ClientServerObject object) {
    holder.holdChild(object);
    holder.notifyObservers();
  }

  /** Takes the object from the holder's children and tells the holder's observers. */
  public void release(ClientServerObject holder, ClientServerObject object) {
    holder.releaseChild(object);
    holder.notifyObservers();
  }

  /** Deletes the object, and the objects it is the parent of, from the session and from its parent. */
  public void delete(ClientServerObject object) {
    for (ClientServerObject child : object.getClientServerObjects()) {
      if (child.getParent() == object) {
        delete(child);
      }
    }
    _objects.remove(object.getKey().getId());
    if (object.getParent() != null) {
      release(object.getParent(), object);
    }
  }

  /** The objects of the class that the session holds, in order of creation. */
  public <T> List<T> getObjects(Class<T> cls) {
    List<T> list = new ArrayList<>();
    for (ClientServerObject o : _objects.values()) {
      if (cls.isInstance(o)) {
        list.add(cls.cast(o));
      }
    }
    return list;
  }

  /** The first object of the class that the session holds, else null. */
  public <T> T find(Class<T> cls) {
    List<T> list = getObjects(cls);
    return list.isEmpty() ? null : list.get(0);
  }
}
