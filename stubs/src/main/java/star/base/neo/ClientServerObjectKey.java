package star.base.neo;

/**
 * Stand-in for the host's client-server object key: names one object of a session's registry.
 */
public class ClientServerObjectKey {

  private final ObjectRegistry _registry;
  private final int _id;
  /** The parent the object is created under, known to the object as it is constructed. */
  ClientServerObject _parent;

  ClientServerObjectKey(ObjectRegistry registry, int id) {
    _registry = registry;
    _id = id;
  }

  public ObjectRegistry getRegistry() {
    return _registry;
  }

  public int getId() {
    return _id;
  }

  public ClientServerObject getObject() {
    return _registry.getObject(this);
  }
}
