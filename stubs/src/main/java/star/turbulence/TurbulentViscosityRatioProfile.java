package star.turbulence;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's turbulent viscosity ratio profile; the plug-in uses it as a class token.
 */
public class TurbulentViscosityRatioProfile extends Profile {

  public TurbulentViscosityRatioProfile(ClientServerObjectKey key) {
    super(key);
  }
}
