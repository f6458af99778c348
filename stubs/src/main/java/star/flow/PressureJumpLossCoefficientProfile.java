package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's pressure jump loss coefficient profile; the plug-in uses it as a class
 * token.
 */
public class PressureJumpLossCoefficientProfile extends Profile {

  public PressureJumpLossCoefficientProfile(ClientServerObjectKey key) {
    super(key);
  }
}
