/*
 * Opens CreateSectorModelDialog for the simulation's engine. The action is offered only when the
 * proxy physics continuum has neither the complex chemistry model nor the CHT export model. At
 * least one construction object must be an imported 2D curve sheet body, and no leaf quick part
 * may already be a sector cylinder.
 */
package star.starice.actions;

import star.locale.annotation.StarAction;
import star.quickobjects.ConstructionObject;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.QuickManagerAction;
import star.starice.Imported2DCurveSheetBodyDefinition;
import star.starice.InCylinderCHTExportModel;
import star.starice.SectorCylinderDefinition;
import star.starice.StarIceComplexChemistryModel;
import star.starice.StarIceEngine;
import star.starice.StarIcePhysicsManager;
import star.starice.ui.CreateSectorModelDialog;

@StarAction(display = "Create Sector Model")
public class CreateSectorModelAction extends QuickManagerAction {

  @Override
  public void performAction() {

    StarIceEngine engine = (StarIceEngine)getSimulationProcessObject().getSimulation().get(StarIceEngine.class);

    CreateSectorModelDialog dialog = new CreateSectorModelDialog(engine);
    dialog.show(getSimulationProcessObject());
  }

  @Override
  public boolean isValid() {
    
    StarIceEngine engine = (StarIceEngine) getSimulationProcessObject().getSimulation().get(StarIceEngine.class);
    
    final StarIcePhysicsManager physMgr = engine.getStarIcePhysicsManager();
    
    // only valid without complex chemistry or CHT export models
    if ((physMgr.getProxyPhysicsContinuum().getModelManager().hasModel(StarIceComplexChemistryModel.class) == null) &&
        (physMgr.getProxyPhysicsContinuum().getModelManager().hasModel(InCylinderCHTExportModel.class) == null)) {

      // The leaf part scan runs for the first matching construction object, and its result is
      // returned at once, so later construction objects are not examined; with no matching object
      // the method falls through to false.
      for(ConstructionObject co : engine.getConstructionObjectManager().getObjects()){

        if(co.getDefinition() instanceof Imported2DCurveSheetBodyDefinition){

          for(QuickPart qp : engine.getQuickPartManager().getLeafQuickParts()){

            if(qp instanceof QuickPartWithDefinition){
              QuickPartWithDefinition qpwd = (QuickPartWithDefinition)qp;

              if(qpwd.getPartDef() instanceof SectorCylinderDefinition){

                //already has sector cylinder, so action is not valid
                return false;
              }
            }
          }

          // Reached only when no leaf part has a SectorCylinderDefinition, which includes the case
          // of no leaf parts at all.
          return true;
        }
      }
    }

    return false;
  }
}
