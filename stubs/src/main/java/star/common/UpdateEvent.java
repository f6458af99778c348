package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's update event, held by the session's update event manager.
 */
public class UpdateEvent extends NamedObject {

  public UpdateEvent(ClientServerObjectKey key) {
    super(key);
  }
}
