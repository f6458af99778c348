package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's heat source profile; the plug-in uses it as a class token.
 */
public class HeatSourceProfile extends Profile {

  public HeatSourceProfile(ClientServerObjectKey key) {
    super(key);
  }
}
