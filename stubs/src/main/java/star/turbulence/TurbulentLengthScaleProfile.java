package star.turbulence;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's turbulent length scale profile; the plug-in uses it as a class token.
 */
public class TurbulentLengthScaleProfile extends Profile {

  public TurbulentLengthScaleProfile(ClientServerObjectKey key) {
    super(key);
  }
}
