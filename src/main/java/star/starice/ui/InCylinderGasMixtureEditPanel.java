/*
 * Edits the air or exhaust gas mixture as a two-column table of gas components and mass
 * weightings. The column title and the pane title are filled in from shared templates with Air or
 * Exhaust, depending on which mixture is shown. Two checks read the engine's physics continuum
 * models. lockComponentModifications decides whether components may be changed, and isEditable
 * decides whether the mixture may be edited. Both depend on the ECFM 3-zone, ECFM CLEH and complex
 * chemistry models, and on the combustion model's EGR initialisation setting.
 */
package star.starice.ui;

import java.util.Vector;

import star.common.ModelManager;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.material.DataBaseMaterialPhase;
import star.starice.InCylinderBurnRateModel;
import star.starice.InCylinderMixture;
import star.starice.StarIceCombustionModel;
import star.starice.StarIceComplexChemistryModel;
import star.starice.StarIceECFM3ZModel;
import star.starice.StarIceECFMCLEHModel;
import star.starice.StarIceEngine;
import star.starice.StarIcePhysicsContinuum;

/**
 * A panel used to edit air or exhaust gas mixture properties.
 */
public class InCylinderGasMixtureEditPanel extends InCylinderMixtureEditPanel {

  @StarField(value="Air")
  public static final String AIR = Localizer.getField("AIR");

  @StarField(value="Exhaust")
  public static final String EXHAUST = Localizer.getField("EXHAUST");

  @StarField(value="%s Properties")
  public static final String AIR_PROPERTIES = Localizer.getField("AIR_PROPERTIES");

  @StarField(value="%s Component")
  public static final String AIR_COMPONENT = Localizer.getField("AIR_COMPONENT");

  @StarField(value="Mass Weighting")
  public static final String MASS_WEIGHTING = Localizer.getField("MASS_WEIGHTING");

  private final String columnNames[] = { AIR_COMPONENT, MASS_WEIGHTING };

  public InCylinderGasMixtureEditPanel(InCylinderMixture mixture) {
    super(mixture);

    // build the UI since we are ready to use this panel
    makePanel(true);
  }


  /**
   * The %s in the component template becomes Air or Exhaust; for example, an air mixture gets "Air
   * Component" with the default text.
   */
  protected String[] getColumnNames() {
    Vector<String> columnNames = new Vector<String>();
    if (getInCylinderMixture().isAir()) {
      columnNames.add(String.format(AIR_COMPONENT, AIR));
    } else {
      columnNames.add(String.format(AIR_COMPONENT, EXHAUST));
    }
    columnNames.add(MASS_WEIGHTING);

    String[] arr = new String[columnNames.size()];
    columnNames.toArray(arr);

    return arr;
  }

  protected int getMassFractionColumnIndex() {
    return 1;
  }
  
  protected int getMappedMixtureComponentColumnIndex() {
    return -1;
  }

  /**
   * @return 'Air Properties' if Fresh Gas, 'Exhaust Properties' otherwise
   */
  @Override
  protected String getPaneTitle() {
    if (getInCylinderMixture().isAir()) {
      return String.format(AIR_PROPERTIES, AIR);
    } else {
      return String.format(AIR_PROPERTIES, EXHAUST);
    }
  }


  @Override
  protected DataBaseMaterialPhase.Type getPhaseType() {
    return DataBaseMaterialPhase.Type.GAS;
  }

  @Override
  protected double getColumnWidth(int col) {
    if (col == 0) {
      return 0.72;
    } else if (col == 1) {
      return 0.28;
    }
    
    return 1.0;
  }

  
  /**
   * Lock Air/Exhaust components when,
   * 1) using 3-Zone ECFM model, 
   * 2) using CLEH ECFM model,
   * 3) using complex chemistry model, or
   * 4) using EGR initialization
   */
  protected boolean lockComponentModifications() {
    StarIceEngine engine = StarIceEngine.getManager(getInCylinderMixture().getSimulation());
    StarIcePhysicsContinuum sipc = engine.getStarIcePhysicsContinuum();
    ModelManager mdlMgr = sipc.getModelManager();

    boolean lock = false;
    // Air and exhaust are both locked when any of these three models is present.
    if (getInCylinderMixture().isAir() || getInCylinderMixture().isExhaust()) {
      lock = (mdlMgr.hasModel(StarIceECFM3ZModel.class) != null) ||
             (mdlMgr.hasModel(StarIceECFMCLEHModel.class) != null) ||
             (mdlMgr.hasModel(StarIceComplexChemistryModel.class) != null);
    }
  
    // For exhaust with a burn rate model, the combustion model's EGR setting replaces the result
    // above. EGR initialisation turned off therefore unlocks the mixture even when an ECFM model
    // is active. Without a combustion model, the earlier result stands.
    if (getInCylinderMixture().isExhaust()) {
      if (mdlMgr.hasModel(InCylinderBurnRateModel.class) != null) {
        StarIceCombustionModel iccm = (StarIceCombustionModel) mdlMgr.hasModel(StarIceCombustionModel.class);
        if (iccm != null) {
          lock = iccm.getUseEGRInit();
        }
      }
    }

    return lock;
  }
  
  /**
   * Unlike the lock, exhaust editability depends only on EGR initialisation, whether or not a burn
   * rate model exists. A mixture that is neither air nor exhaust is always editable.
   */
  protected boolean isEditable() {
    StarIceEngine engine = StarIceEngine.getManager(getInCylinderMixture().getSimulation());
    StarIcePhysicsContinuum sipc = engine.getStarIcePhysicsContinuum();
    ModelManager mdlMgr = sipc.getModelManager();

    if (getInCylinderMixture().isAir()) {
      return ((mdlMgr.hasModel(StarIceECFM3ZModel.class) == null) && 
              (mdlMgr.hasModel(StarIceECFMCLEHModel.class) == null) && 
              (mdlMgr.hasModel(StarIceComplexChemistryModel.class) == null));
    } else if (getInCylinderMixture().isExhaust()) {
      StarIceCombustionModel iccm = (StarIceCombustionModel) mdlMgr.hasModel(StarIceCombustionModel.class);
      if (iccm != null) {
        return !iccm.getUseEGRInit();
      }
    }

    return true;
  }
}
