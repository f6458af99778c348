package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

/**
 * Stand-in for the host's mass flow rate profile of an injector: a plain profile.
 */
public class InjectorMassFlowRate extends Profile {

  public InjectorMassFlowRate(ClientServerObjectKey key) {
    super(key);
  }
}
