package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's velocity magnitude profile; the plug-in uses it as a class token.
 */
public class VelocityMagnitudeProfile extends Profile {

  public VelocityMagnitudeProfile(ClientServerObjectKey key) {
    super(key);
  }
}
