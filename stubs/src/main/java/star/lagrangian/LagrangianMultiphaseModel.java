package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 * Stand-in for the host's Lagrangian multiphase model: its phases are the child "PhaseManager".
 */
public class LagrangianMultiphaseModel extends Model {

  public LagrangianMultiphaseModel(ClientServerObjectKey key) {
    super(key);
  }

  public LagrangianPhaseManager getPhaseManager() {
    return (LagrangianPhaseManager) getClientServerObject("PhaseManager");
  }
}
