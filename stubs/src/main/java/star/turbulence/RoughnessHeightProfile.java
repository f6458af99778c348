package star.turbulence;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's roughness height profile; the plug-in uses it as a class token.
 */
public class RoughnessHeightProfile extends Profile {

  public RoughnessHeightProfile(ClientServerObjectKey key) {
    super(key);
  }
}
