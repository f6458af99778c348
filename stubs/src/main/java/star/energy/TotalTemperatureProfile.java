package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's total temperature profile; the plug-in uses it as a class token.
 */
public class TotalTemperatureProfile extends Profile {

  public TotalTemperatureProfile(ClientServerObjectKey key) {
    super(key);
  }
}
