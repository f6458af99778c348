/*
 * Proxy model for polynomial fuel density. hasCorrespondingSimTreeModel goes from the continuum's
 * simulation to the StarIceEngine and asks its physics manager for the Lagrangian phase. It
 * returns that phase's PolynomialDensityModel, or null when no phase exists.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.energy.PolynomialDensityModel;
import star.lagrangian.LagrangianPhase;
import star.locale.annotation.StarBean;

@StarBean(display = "Polynomial Fuel Density", hint = "Polynomial fuel density")
public class InCylinderPolynomialFuelDensityModel extends StarIceProxyModel {

  public InCylinderPolynomialFuelDensityModel(ClientServerObjectKey key) {
    super(key);
  }

  public PolynomialDensityModel hasCorrespondingSimTreeModel() {
    StarIceEngine engine = (StarIceEngine)getContinuum().getSimulation().get(StarIceEngine.class);

    LagrangianPhase lphase = engine.getStarIcePhysicsManager().hasLagrangianPhase();

    if (lphase != null) {
      return (PolynomialDensityModel)lphase.getModelManager().hasModel(PolynomialDensityModel.class);
    } else {
      return null;
    }
  }

}
