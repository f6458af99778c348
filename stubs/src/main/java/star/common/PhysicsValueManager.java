package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the physics values of an object: a plain object of that type.
 */
public class PhysicsValueManager extends ClientServerObjectManager<ClientServerObject> {

  public PhysicsValueManager(ClientServerObjectKey key) {
    super(key);
  }
}
