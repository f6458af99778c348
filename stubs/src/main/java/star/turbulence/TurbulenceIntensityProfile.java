package star.turbulence;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's turbulence intensity profile; the plug-in uses it as a class token.
 */
public class TurbulenceIntensityProfile extends Profile {

  public TurbulenceIntensityProfile(ClientServerObjectKey key) {
    super(key);
  }
}
