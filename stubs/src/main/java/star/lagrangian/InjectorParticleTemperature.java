package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's particle temperature profile of an injector: a plain profile.
 */
public class InjectorParticleTemperature extends Profile {

  public InjectorParticleTemperature(ClientServerObjectKey key) {
    super(key);
  }
}
