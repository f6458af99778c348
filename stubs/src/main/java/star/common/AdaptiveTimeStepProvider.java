package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's provider of an adaptive time-step: a plain object of that type.
 */
public class AdaptiveTimeStepProvider extends ClientServerObject {

  public AdaptiveTimeStepProvider(ClientServerObjectKey key) {
    super(key);
  }
}
