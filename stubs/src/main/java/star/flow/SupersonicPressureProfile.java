package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's supersonic pressure profile; the plug-in uses it as a class token.
 */
public class SupersonicPressureProfile extends Profile {

  public SupersonicPressureProfile(ClientServerObjectKey key) {
    super(key);
  }
}
