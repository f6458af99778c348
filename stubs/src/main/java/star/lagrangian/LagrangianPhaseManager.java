package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the Lagrangian phases: the phases are its children.
 */
public class LagrangianPhaseManager extends ClientServerObjectManager<LagrangianPhase> {

  public LagrangianPhaseManager(ClientServerObjectKey key) {
    super(key);
  }
}
