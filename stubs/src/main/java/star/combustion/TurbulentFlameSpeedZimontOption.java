package star.combustion;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's Zimont turbulent flame speed method: the plug-in chooses it by its class.
 */
public class TurbulentFlameSpeedZimontOption extends TurbulentFlameSpeedOption {

  public TurbulentFlameSpeedZimontOption(ClientServerObjectKey key) {
    super(key);
  }
}
