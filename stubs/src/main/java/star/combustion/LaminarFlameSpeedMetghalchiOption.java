package star.combustion;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's Metghalchi laminar flame speed method: the plug-in chooses it by its class.
 */
public class LaminarFlameSpeedMetghalchiOption extends LaminarFlameSpeedOption {

  public LaminarFlameSpeedMetghalchiOption(ClientServerObjectKey key) {
    super(key);
  }
}
