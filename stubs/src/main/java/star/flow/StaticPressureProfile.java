package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's static pressure profile; the plug-in uses it as a class token.
 */
public class StaticPressureProfile extends Profile {

  public StaticPressureProfile(ClientServerObjectKey key) {
    super(key);
  }
}
