package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's initial pressure profile; the plug-in uses it as a class token.
 */
public class InitialPressureProfile extends Profile {

  public InitialPressureProfile(ClientServerObjectKey key) {
    super(key);
  }
}
