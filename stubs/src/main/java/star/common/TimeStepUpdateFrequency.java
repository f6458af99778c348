package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's update every some time-steps: its TimeSteps property.
 */
public class TimeStepUpdateFrequency extends ClientServerObject {

  public TimeStepUpdateFrequency(ClientServerObjectKey key) {
    super(key);
  }

  public int getTimeSteps() {
    return getInt("TimeSteps");
  }

  public void setTimeSteps(int steps) {
    set("TimeSteps", steps);
  }
}
