package star.combustion;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's laminar flame speed method: its fuel option is the child
 * "FuelNameControlOption".
 */
public class LaminarFlameSpeedOption extends ClientServerObject {

  public LaminarFlameSpeedOption(ClientServerObjectKey key) {
    super(key);
  }

  public FuelNameControlOption getFuelNameControlOption() {
    return (FuelNameControlOption) getClientServerObject("FuelNameControlOption");
  }
}
