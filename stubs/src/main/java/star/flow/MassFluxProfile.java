package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's mass flux profile; the plug-in uses it as a class token.
 */
public class MassFluxProfile extends Profile {

  public MassFluxProfile(ClientServerObjectKey key) {
    super(key);
  }
}
