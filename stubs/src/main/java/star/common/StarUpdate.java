package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's update settings of a periodic task: its Enabled property, its mode
 * option and one frequency object a mode, held as named children created with it.
 */
public class StarUpdate extends ClientServerObject {

  public StarUpdate(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(StarUpdateModeOption.class, "UpdateModeOption", this);
    getObjectRegistry().create(TimeStepUpdateFrequency.class, "TimeStepUpdateFrequency", this);
    getObjectRegistry().create(DeltaTimeUpdateFrequency.class, "DeltaTimeUpdateFrequency", this);
    getObjectRegistry().create(EventUpdateFrequency.class, "EventUpdateFrequency", this);
  }

  public boolean getEnabled() {
    return getBoolean("Enabled");
  }

  public void setEnabled(boolean enabled) {
    set("Enabled", enabled);
  }

  public StarUpdateModeOption getUpdateModeOption() {
    return getClientServerObject("UpdateModeOption");
  }

  public TimeStepUpdateFrequency getTimeStepUpdateFrequency() {
    return getClientServerObject("TimeStepUpdateFrequency");
  }

  public DeltaTimeUpdateFrequency getDeltaTimeUpdateFrequency() {
    return getClientServerObject("DeltaTimeUpdateFrequency");
  }

  public EventUpdateFrequency getEventUpdateFrequency() {
    return getClientServerObject("EventUpdateFrequency");
  }
}
