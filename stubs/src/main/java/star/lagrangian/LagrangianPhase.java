package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.common.Continuum;

/**
 * Stand-in for the host's Lagrangian phase: like a continuum, it holds its models in its model
 * manager.
 */
public class LagrangianPhase extends Continuum {

  public LagrangianPhase(ClientServerObjectKey key) {
    super(key);
  }
}
