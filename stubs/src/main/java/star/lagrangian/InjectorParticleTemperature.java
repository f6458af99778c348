package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.common.Dimensions;
import star.common.Profile;

/**
 * Stand-in for the host's particle temperature profile of an injector: a temperature profile.
 */
public class InjectorParticleTemperature extends Profile {

  public InjectorParticleTemperature(ClientServerObjectKey key) {
    super(key);
    Dimensions d = new Dimensions();
    d.setTemperature(1);
    getProperty().put("Dimensions", d);
  }
}
