package star.combustion;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's Peters turbulent flame speed method: the plug-in chooses it by its class.
 */
public class TurbulentFlameSpeedPetersOption extends TurbulentFlameSpeedOption {

  public TurbulentFlameSpeedPetersOption(ClientServerObjectKey key) {
    super(key);
  }
}
