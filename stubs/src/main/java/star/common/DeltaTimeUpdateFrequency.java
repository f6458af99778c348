package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's update every some time: its DeltaTime property (SI).
 */
public class DeltaTimeUpdateFrequency extends ClientServerObject {

  public DeltaTimeUpdateFrequency(ClientServerObjectKey key) {
    super(key);
  }

  public double getDeltaTimeValue() {
    return getDouble("DeltaTime");
  }

  public void setDeltaTimeValue(double seconds) {
    set("DeltaTime", seconds);
  }
}
