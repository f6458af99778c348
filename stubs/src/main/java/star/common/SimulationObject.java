package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's named object of a simulation: a plain object of that type.
 */
public class SimulationObject extends NamedObject {

  public SimulationObject(ClientServerObjectKey key) {
    super(key);
  }
}
