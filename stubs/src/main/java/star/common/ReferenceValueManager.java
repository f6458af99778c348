package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the reference values of a continuum or physics manager.
 */
public class ReferenceValueManager extends ClientServerObjectManager<ClientServerObject> {

  public ReferenceValueManager(ClientServerObjectKey key) {
    super(key);
  }

  /** The first value of the named class, else null. */
  public ClientServerObject hasObjectOfClass(String className) {
    for (ClientServerObject o : getObjects()) {
      if (o.getClass().getName().equals(className)) {
        return o;
      }
    }
    return null;
  }
}
