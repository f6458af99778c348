package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's total pressure profile; the plug-in uses it as a class token.
 */
public class TotalPressureProfile extends Profile {

  public TotalPressureProfile(ClientServerObjectKey key) {
    super(key);
  }
}
