package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's porous viscous resistance; the plug-in uses it as a class token.
 */
public class PorousViscousResistance extends Profile {

  public PorousViscousResistance(ClientServerObjectKey key) {
    super(key);
  }
}
