package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's particle diameter profile of an injector: a plain profile.
 */
public class InjectorParticleDiameter extends Profile {

  public InjectorParticleDiameter(ClientServerObjectKey key) {
    super(key);
  }
}
