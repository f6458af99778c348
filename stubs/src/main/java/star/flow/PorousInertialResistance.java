package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's porous inertial resistance; the plug-in uses it as a class token.
 */
public class PorousInertialResistance extends Profile {

  public PorousInertialResistance(ClientServerObjectKey key) {
    super(key);
  }
}
