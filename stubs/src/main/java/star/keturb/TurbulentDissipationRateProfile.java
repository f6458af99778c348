package star.keturb;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's turbulent dissipation rate profile; the plug-in uses it as a class token.
 */
public class TurbulentDissipationRateProfile extends Profile {

  public TurbulentDissipationRateProfile(ClientServerObjectKey key) {
    super(key);
  }
}
