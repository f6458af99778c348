package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's units that give a time as a crank angle of the engine's cycle: units of
 * that type, which the units manager holds as "degCA".
 */
public class CyclicTimeUnits extends Units {

  public CyclicTimeUnits(ClientServerObjectKey key) {
    super(key);
  }
}
