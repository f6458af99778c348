package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's update at an update event: its UpdateEvent property.
 */
public class EventUpdateFrequency extends ClientServerObject {

  public EventUpdateFrequency(ClientServerObjectKey key) {
    super(key);
  }

  public UpdateEvent getUpdateEvent() {
    return (UpdateEvent) get("UpdateEvent");
  }

  public void setUpdateEvent(UpdateEvent event) {
    set("UpdateEvent", event);
  }
}
