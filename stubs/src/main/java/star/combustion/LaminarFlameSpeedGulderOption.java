package star.combustion;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's Gulder laminar flame speed method: the plug-in chooses it by its class.
 */
public class LaminarFlameSpeedGulderOption extends LaminarFlameSpeedOption {

  public LaminarFlameSpeedGulderOption(ClientServerObjectKey key) {
    super(key);
  }
}
