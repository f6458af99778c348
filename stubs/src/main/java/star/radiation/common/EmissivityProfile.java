package star.radiation.common;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's emissivity profile; the plug-in uses it as a class token.
 */
public class EmissivityProfile extends Profile {

  public EmissivityProfile(ClientServerObjectKey key) {
    super(key);
  }
}
