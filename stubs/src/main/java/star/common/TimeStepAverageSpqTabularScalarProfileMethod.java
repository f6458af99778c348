package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's time-step averaged tabular method of a scalar profile: a plain object
 * of that type.
 */
public class TimeStepAverageSpqTabularScalarProfileMethod extends SpqTabularScalarProfileMethod {

  public TimeStepAverageSpqTabularScalarProfileMethod(ClientServerObjectKey key) {
    super(key);
  }
}
