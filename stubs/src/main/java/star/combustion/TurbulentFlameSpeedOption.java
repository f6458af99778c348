package star.combustion;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's turbulent flame speed method: the base of the methods the plug-in
 * chooses by class.
 */
public class TurbulentFlameSpeedOption extends ClientServerObject {

  public TurbulentFlameSpeedOption(ClientServerObjectKey key) {
    super(key);
  }
}
