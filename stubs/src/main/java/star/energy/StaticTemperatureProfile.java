package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's static temperature profile; the plug-in uses it as a class token.
 */
public class StaticTemperatureProfile extends Profile {

  public StaticTemperatureProfile(ClientServerObjectKey key) {
    super(key);
  }
}
