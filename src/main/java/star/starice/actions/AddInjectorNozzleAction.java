/*
 * Adds a nozzle to the selected injector part. The action is enabled only when the default gas
 * continuum has the Lagrangian multiphase model and no leaf quick part is defined by a
 * SectorCylinderDefinition. performAction looks up the selected QuickPartWithDefinition and, when
 * its definition is an InjectorDefinition, asks that definition to add a nozzle to the part.
 */
package star.starice.actions;

import star.common.PhysicsContinuum;
import star.lagrangian.LagrangianMultiphaseModel;
import star.locale.annotation.StarAction;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickPartAction;
import star.starice.InjectorDefinition;
import star.starice.SectorCylinderDefinition;
import star.starice.StarIceEngine;

@StarAction(display = "Add Nozzle")
public class AddInjectorNozzleAction extends QuickPartAction {

  @Override
  public boolean isValid() {

    StarIceEngine engine = (StarIceEngine) getSimulationProcessObject().getSimulation().get(StarIceEngine.class);

    {
      boolean hasFuelModel = false;

      PhysicsContinuum gasesCont = engine.getQuickPhysicsManager().hasDefaultGasContinuum();

      if (gasesCont != null) {
        if (gasesCont.getModelManager().hasModel(LagrangianMultiphaseModel.class) != null) {
          hasFuelModel = true;
        }
      }

      //only valid if fuel model already exists
      if (!hasFuelModel) {
        return false;
      }
    }

    // Scans every leaf quick part; the first one with a sector cylinder definition disables the
    // action, and an empty part list leaves it enabled.
    for (QuickPart qp : engine.getQuickPartManager().getLeafQuickParts()) {

      if (qp instanceof QuickPartWithDefinition) {
        QuickPartWithDefinition qpwd = (QuickPartWithDefinition) qp;

        if (qpwd.getPartDef() instanceof SectorCylinderDefinition) {
          //only valid if no sector cylinder has been generated
          return false;
        }
      }
    }

    return true;
  }

  @Override
  public void performAction() {

    QuickPartWithDefinition qpwd = (QuickPartWithDefinition) lookupObject(QuickPartWithDefinition.class);

    if (qpwd != null) {
      // A selection with any other definition type is ignored without feedback.
      if (qpwd.getPartDef() instanceof InjectorDefinition) {
        InjectorDefinition injDef = (InjectorDefinition) qpwd.getPartDef();

        injDef.addNozzle(qpwd);
      }
    }
  }
}
