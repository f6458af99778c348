package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's mass flow rate profile; the plug-in uses it as a class token.
 */
public class MassFlowRateProfile extends Profile {

  public MassFlowRateProfile(ClientServerObjectKey key) {
    super(key);
  }
}
