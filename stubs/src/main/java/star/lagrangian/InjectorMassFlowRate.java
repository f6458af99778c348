package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.common.Dimensions;
import star.common.Profile;

/**
 * Stand-in for the host's mass flow rate profile of an injector: a profile of mass per time.
 */
public class InjectorMassFlowRate extends Profile {

  public InjectorMassFlowRate(ClientServerObjectKey key) {
    super(key);
    Dimensions d = new Dimensions();
    d.setMass(1);
    d.setTime(-1);
    getProperty().put("Dimensions", d);
  }
}
