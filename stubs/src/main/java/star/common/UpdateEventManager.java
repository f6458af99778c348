package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the session's update events, held by name.
 */
public class UpdateEventManager extends ClientServerObjectManager<UpdateEvent> {

  public UpdateEventManager(ClientServerObjectKey key) {
    super(key);
  }

  /** Creates an event of the class, named after its class and its number in the manager. */
  public UpdateEvent createUpdateEvent(Class<? extends UpdateEvent> cls) {
    return getObjectRegistry().create(cls, cls.getSimpleName() + " " + (getChildrenCount() + 1), this);
  }
}
