package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's thermal contact resistance profile; the plug-in uses it as a class token.
 */
public class ThermalContactResistanceProfile extends Profile {

  public ThermalContactResistanceProfile(ClientServerObjectKey key) {
    super(key);
  }
}
