package star.turbulence;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's turbulent kinetic energy profile; the plug-in uses it as a class token.
 */
public class TurbulentKineticEnergyProfile extends Profile {

  public TurbulentKineticEnergyProfile(ClientServerObjectKey key) {
    super(key);
  }
}
