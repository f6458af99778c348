/*
 * Proxy for the Lagrangian phase's constant density model. hasCorrespondingSimTreeModel reaches
 * the phase through the simulation's StarIceEngine and returns null when the engine has no
 * Lagrangian phase, otherwise whatever the phase's model manager reports.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.flow.ConstantDensityModel;
import star.locale.annotation.StarBean;

@StarBean(display = "Constant Fuel Density", hint = "Constant fuel density")
public class InCylinderConstantFuelDensityModel extends StarIceProxyModel {

  public InCylinderConstantFuelDensityModel(ClientServerObjectKey key) {
    super(key);
  }

  public star.flow.ConstantDensityModel hasCorrespondingSimTreeModel() {
    star.starice.StarIceEngine engine =
      (StarIceEngine) this.getContinuum().getSimulation().get(star.starice.StarIceEngine.class);
    star.lagrangian.LagrangianPhase lphase =
      engine.getStarIcePhysicsManager().hasLagrangianPhase();
    if (lphase != null) {
      return (star.flow.ConstantDensityModel)lphase.getModelManager().hasModel(
        ConstantDensityModel.class);
    }
    return null;
  }
}
