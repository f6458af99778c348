/*
 * Creates an ignitor quick part for the engine's cylinder and opens InCylinderIgnitorPanel to edit
 * it. isValid requires a leaf quick part with a BaseCylinderDefinition and a default gas continuum
 * carrying one of five spark ignition or burn rate combustion models. createQuickPart passes the
 * display name and the cylinder found by hasCylinderQuickPart to the engine's createIgnitor. The
 * cylinder lookup therefore runs once during validation and again at creation time.
 */
package star.starice.actions;

import star.base.neo.DoubleVector;
import star.combustion.sparkignition.FiSparkIgnitionModel;
import star.combustion.sparkignition.IssimEcfmModel;
import star.combustion.sparkignition.IssimNoLfsModel;
import star.combustion.sparkignition.IssimWithLfsModel;
import star.combustion.wiebe.BurnRateCombustionModel;
import star.common.ModelManager;
import star.common.PhysicsContinuum;
import star.common.Simulation;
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
import star.starice.ui.InCylinderIgnitorPanel;

@StarAction(display="Create Ignitor")
public class CreateIgnitorAction extends CreateQuickPartAction {

  /**
   * Localized display name given to each new ignitor.
   */
  @StarField("Ignitor") private static final String IGNITOR_DISPLAY_NAME = Localizer.getField("IGNITOR_DISPLAY_NAME");

  @Override
  protected QuickPartEditPanel createEditPanel(QuickPartInstance qpi) {
    return new InCylinderIgnitorPanel(qpi, true);
  }

  /**
   * Returns the first leaf quick part whose definition is a BaseCylinderDefinition or a subclass
   * of it, or null when none exists; the loop breaks on the first match, so with several cylinders
   * the later ones are never used.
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
  protected QuickPartInstance createQuickPart(Simulation sim, QuickGeometryObjectCadFace face, DoubleVector selectionPoint) {

    StarIceEngine engine = StarIceEngine.getManager(sim);

    // The picked face and selection point are not used; the ignitor is placed by the engine
    // relative to the cylinder part.
    return engine.createIgnitor(IGNITOR_DISPLAY_NAME,
                                hasCylinderQuickPart());
  }

  @Override
  public boolean isValid() {
    
    // get the cylinder to ignite
    if(hasCylinderQuickPart() == null){  
      return false;    
    }

    StarIceEngine engine = (StarIceEngine)getSimulationProcessObject().getSimulation().get(StarIceEngine.class);

    // check for a model that is available for ignition
    PhysicsContinuum gasesCont = engine.getQuickPhysicsManager().hasDefaultGasContinuum();

    if(!hasRequiredModel(gasesCont)){
      return false;
    }

    return true;
  }

  /**
   * True when the continuum is non-null and any one of the listed ignition or burn rate models is
   * enabled; a null continuum gives false without touching a model manager.
   */
  private boolean hasRequiredModel(PhysicsContinuum physicsCont) {

    if (physicsCont != null) {
      ModelManager mMgr = physicsCont.getModelManager();

      if ((mMgr.hasModel(FiSparkIgnitionModel.class) != null) ||
          (mMgr.hasModel(IssimEcfmModel.class) != null) ||
          (mMgr.hasModel(IssimWithLfsModel.class) != null) ||
          (mMgr.hasModel(IssimNoLfsModel.class) != null) ||
          (mMgr.hasModel(BurnRateCombustionModel.class) != null)) {

        return true;
      }
    }

    return false;
  }
}
