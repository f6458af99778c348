package star.base.neo;

/**
 * Stand-in for the host's manager of groups of objects: a plain object of that type.
 */
public class ClientServerObjectGroupManager extends ClientServerObjectManager<ClientServerObject> {

  public ClientServerObjectGroupManager(ClientServerObjectKey key) {
    super(key);
  }
}
