package star.base.neo;

/**
 * Stand-in for the host's manager of named client-server objects.
 */
public class ClientServerObjectManager extends ClientServerObject {

  public ClientServerObjectManager(ClientServerObjectKey key) {
    super(key);
  }

  /** The object of this name the manager holds, else null. */
  public ClientServerObject hasObject(String name) {
    return getClientServerObject(name);
  }
}
