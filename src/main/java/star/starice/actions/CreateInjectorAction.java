/*
 * Creates a fuel injector quick part tied to the engine's cylinder and opens InjectorPanel to edit
 * it. The action is valid only when a leaf quick part has a BaseCylinderDefinition and the default
 * gas continuum has the Lagrangian multiphase model. createQuickPart ignores the picked face and
 * selection point. It hands the display name and the cylinder from hasCylinderQuickPart to the
 * engine's createInjector.
 */
package star.starice.actions;

import star.base.neo.DoubleVector;
import star.common.PhysicsContinuum;
import star.common.Simulation;
import star.lagrangian.LagrangianMultiphaseModel;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.CreateQuickPartAction;
import star.quickobjects.ui.QuickPartEditPanel;
import star.quickobjects.vis.QuickGeometryObjectCadFace;
import star.starice.BaseCylinderDefinition;
import star.starice.StarIceEngine;
import star.starice.ui.InjectorPanel;

@StarAction(display="Create Injector")
public class CreateInjectorAction extends CreateQuickPartAction {

  @StarField("Injector") private static final String INJECTOR_DISPLAY_NAME = Localizer.getField("INJECTOR_DISPLAY_NAME");

  @Override
  protected QuickPartEditPanel createEditPanel(QuickPartInstance qp) {
    return new InjectorPanel(qp, true);
  }

  /**
   * Returns the first leaf quick part with a BaseCylinderDefinition, or null if none exists; the
   * scan stops at the first match, so with several cylinders only the first one receives the
   * injector.
   */
  protected QuickPartWithDefinition hasCylinderQuickPart(){
    
    QuickPartWithDefinition cylinder = null;

    StarIceEngine engine = (StarIceEngine)getSimulationProcessObject().getSimulation().get(StarIceEngine.class);

    for(QuickPart qp : engine.getQuickPartManager().getLeafQuickParts()){

      if(qp instanceof QuickPartWithDefinition){
        QuickPartWithDefinition qpwd = (QuickPartWithDefinition)qp;

        if(qpwd.getPartDef() instanceof BaseCylinderDefinition){
          cylinder = qpwd;
          break;
        }
      }
    }

    return cylinder;
  }

  @Override
  protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace cf,
        DoubleVector selectionPoint){
    
    StarIceEngine engine = StarIceEngine.getManager(sim);
    // The cylinder is looked up again here instead of reusing the result from isValid, so it
    // reflects the part list at creation time.
    return engine.createInjector(INJECTOR_DISPLAY_NAME, hasCylinderQuickPart());
  }

  @Override
  public boolean isValid() {

    // get the cylinder to inject fuel into
    if(hasCylinderQuickPart() == null){  
      return false;    
    }
    
    StarIceEngine engine = (StarIceEngine)getSimulationProcessObject().getSimulation().get(StarIceEngine.class);

    // check for a model that can spray fuel
    PhysicsContinuum gasesCont = engine.getQuickPhysicsManager().hasDefaultGasContinuum();

    // A missing continuum and a continuum without the spray model both fall through to false.
    if (gasesCont != null) {
      if (gasesCont.getModelManager().hasModel(LagrangianMultiphaseModel.class) != null) {
        return true;
      }
    }

    return false;
  }
}
