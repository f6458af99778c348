package star.species;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's mass fraction profile; the plug-in uses it as a class token.
 */
public class MassFractionProfile extends Profile {

  public MassFractionProfile(ClientServerObjectKey key) {
    super(key);
  }
}
