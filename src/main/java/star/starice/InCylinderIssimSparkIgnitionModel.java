/*
 * Exposes the ISSIM spark-ignition settings as one proxy model whose setters find the ISSIM model
 * on the default gas continuum and forward each value to it or to one of its sub-models.
 * hasIssimBaseModel is the single lookup every setter goes through, and the two sub-model lookups
 * build on it. When no gas continuum or ISSIM model exists, every setter does nothing and records
 * nothing. Otherwise each setter first writes one journal entry for itself, then turns journaling
 * off while it changes the underlying model, so that nested setter is not recorded as a second
 * entry.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.combustion.LaminarFlameSpeedGulderOption;
import star.combustion.LaminarFlameSpeedMetghalchiOption;
import star.combustion.LaminarFlameSpeedOption;
import star.combustion.sparkignition.IssimEcfmModel;
import star.combustion.sparkignition.IssimFlameKernelPropagationSourceTermSubModel;
import star.combustion.sparkignition.IssimLfsCorrectionSubModel;
import star.combustion.sparkignition.IssimNoLfsModel;
import star.combustion.sparkignition.IssimSparkIgnitionBaseModel;
import star.combustion.sparkignition.IssimWithLfsModel;
import star.common.ModelManager;
import star.common.PhysicsContinuum;
import star.common.Units;
import star.locale.annotation.StarBean;

@StarBean(
        display = "ISSIM Spark-Ignition",
        hint = "ISSIM Spark Ignition Model"
)
public class InCylinderIssimSparkIgnitionModel extends StarIceProxyModel {

  // InCylinderIssimSparkIgnitionModel constants
  static public int GULDER = 0;
  static public int METGHALCHI = 1;

  /**
   * Index values for setFuelNameControlOption, passed unchanged to the fuel option's setSelected;
   * the names are used only to write a readable journal line.
   */
  static public int METHANE = 0;
  static public int PROPANE = 1;
  static public int METHANOL = 2;
  static public int ETHANOL = 3;
  static public int ISOOCTANE = 4;

  public InCylinderIssimSparkIgnitionModel(final ClientServerObjectKey key) {
    super(key);
  }

  @Override
  public boolean isVisibleUnderClientNode() {
    return true;
  }
  
  /**
   * Returns the first ISSIM variant found on the gas continuum, checked in the order ECFM, no-LFS,
   * then with-LFS, or null when there is no gas continuum or none of the three is present. Because
   * of this order, an ECFM model wins if more than one variant were present.
   */
  public IssimSparkIgnitionBaseModel hasIssimBaseModel() {
    final StarIceEngine engine = (StarIceEngine) (getContinuum().getSimulation().get(StarIceEngine.class));

    // find the gas continuum
    final PhysicsContinuum gasCont = engine.getStarIcePhysicsManager().hasDefaultGasContinuum();

    if (gasCont != null) {
      ModelManager mdlMgr = gasCont.getModelManager();
      
      final IssimEcfmModel issimEcfmMdl = (IssimEcfmModel) (mdlMgr.hasModel(IssimEcfmModel.class));
      if (issimEcfmMdl != null) {
        return issimEcfmMdl;
      }
      
      final IssimNoLfsModel issimNoLfsMdl = (IssimNoLfsModel) (mdlMgr.hasModel(IssimNoLfsModel.class));
      if (issimNoLfsMdl != null) {
        return issimNoLfsMdl;
      }     
      
      final IssimWithLfsModel issimLfsMdl = (IssimWithLfsModel) (mdlMgr.hasModel(IssimWithLfsModel.class));
      if (issimLfsMdl != null) {
        return issimLfsMdl;
      }
    }
    
    return null;
  }
  
  public void setIssimFlameKernelPropagationSourceTermOption(final boolean state){
    final IssimSparkIgnitionBaseModel issimMdl = hasIssimBaseModel();

    if (issimMdl != null) {

      // The journal entry holds only the boolean; the target model is looked up again on replay.
      final NeoJournableArgument[] argsArray = new NeoJournableArgument[1];

      argsArray[0] = new NeoBoolArg(state);

      methodToJournal("setIssimFlameKernelPropagationSourceTermOption", argsArray);
      
      NeoJournal.getJournal(this).setJournalEnable(false);
      issimMdl.setIssimFlameKernelPropagationSourceTermOption(state);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }
  
  public void setIssimInitialIgnitionBurntMassDepositOption(final int optionIndex) {
    final IssimSparkIgnitionBaseModel issimMdl = hasIssimBaseModel();

    if (issimMdl != null) {

      final NeoJournableArgument[] argsArray = new NeoJournableArgument[1];

      argsArray[0] = new NeoIntArg(optionIndex);

      methodToJournal("setIssimInitialIgnitionBurntMassDepositOption", argsArray);
      
      NeoJournal.getJournal(this).setJournalEnable(false);
      // Unlike the plain setters, this selects an entry in the option list by its index rather
      // than setting a value.
      issimMdl.getIssimInitialIgnitionBurntMassDepositOption().setSelected(optionIndex);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }
  
  public void setLfsSphereCoefficient(final double coeff) {
    final IssimSparkIgnitionBaseModel issimMdl = hasIssimBaseModel();

    if (issimMdl != null) {

      final NeoJournableArgument[] argsArray = new NeoJournableArgument[1];

      argsArray[0] = new NeoDoubleArg(coeff);

      methodToJournal("setLfsSphereCoefficient", argsArray);
      
      NeoJournal.getJournal(this).setJournalEnable(false);
      // The LFS sphere coefficient is stored through setSpInFext2 on the base model, so all three
      // ISSIM variants accept it.
      issimMdl.setSpInFext2(coeff);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }

  }
  
  public void setInitialBurntMassCoefficient(final double coeff) {
    final IssimSparkIgnitionBaseModel issimMdl = hasIssimBaseModel();

    if (issimMdl != null) {

      final NeoJournableArgument[] argsArray = new NeoJournableArgument[1];

      argsArray[0] = new NeoDoubleArg(coeff);

      methodToJournal("setInitialBurntMassCoefficient", argsArray);
      
      NeoJournal.getJournal(this).setJournalEnable(false);
      issimMdl.setFactMassIgni(coeff);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }
  
  public void setSparkEnergyDilutionCoefficient(final double coeff) {
    final IssimSparkIgnitionBaseModel issimMdl = hasIssimBaseModel();

    if (issimMdl != null) {

      final NeoJournableArgument[] argsArray = new NeoJournableArgument[1];

      argsArray[0] = new NeoDoubleArg(coeff);

      methodToJournal("setSparkEnergyDilutionCoefficient", argsArray);
      
      NeoJournal.getJournal(this).setJournalEnable(false);
      issimMdl.setFactSparkEnergyDilution(coeff);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }
  
  /**
   * Returns null when no ISSIM model exists; otherwise it returns whatever the base model gives as
   * its LFS correction sub-model.
   */
  public IssimLfsCorrectionSubModel hasIssimLfsCorrectionSubModel() {
    final IssimSparkIgnitionBaseModel mdl = hasIssimBaseModel();
    
    if (mdl != null) {
      return mdl.getIssimLfsCorrectionSubModel();
    }
    
    return null;
  }
  
  /**
   * Temperature and units are journaled as a pair, so replay restores both. Units can go straight
   * into the argument array because it is itself a journable argument.
   */
  public void setMaximumUnburntTemperature(final double temp, final Units units){
    final IssimLfsCorrectionSubModel lfsMdl = hasIssimLfsCorrectionSubModel();

    if (lfsMdl != null) {

      final NeoJournableArgument[] argsArray = new NeoJournableArgument[2];

      argsArray[0] = new NeoDoubleArg(temp);
      argsArray[1] = units;

      methodToJournal("setMaximumUnburntTemperature", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);

      // The value and units are both set silently, which keeps the two updates together as one
      // change.
      lfsMdl.getMaxTempLfsCorrection().setValueSilently(temp);
      lfsMdl.getMaxTempLfsCorrection().setUnitsSilently(units);

      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  /**
   * Returns the flame kernel propagation sub-model of whichever ISSIM variant hasIssimBaseModel
   * found, or null if there is none.
   */
  public IssimFlameKernelPropagationSourceTermSubModel hasIssimFlameKernelPropagationSourceTermSubModel(){
    final IssimSparkIgnitionBaseModel mdl = hasIssimBaseModel();
            
    if (mdl != null) {
      return mdl.getFlameKernelPropagationSourceTermSubModel();
    }
    
    return null;
  }
  
  /**
   * This and the next three setters write into the flame kernel sub-model's parameters and do
   * nothing when no ISSIM model exists.
   */
  public void setWrinklingFactorCoefficient(final double coeff){
    final IssimFlameKernelPropagationSourceTermSubModel fkpMdl = hasIssimFlameKernelPropagationSourceTermSubModel();
    
    if (fkpMdl != null) {

      final NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
      argsArray[0] = new NeoDoubleArg(coeff);

      methodToJournal("setWrinklingFactorCoefficient", argsArray);
      
      NeoJournal.getJournal(this).setJournalEnable(false);
      fkpMdl.getWrinklingFactorCoeff().setValue(coeff);
      NeoJournal.getJournal(this).setJournalEnable(true);   
    }
  }
  
  public void setWrinklingProductionCoefficient(final double coeff){
    final IssimFlameKernelPropagationSourceTermSubModel fkpMdl = hasIssimFlameKernelPropagationSourceTermSubModel();
    
    if (fkpMdl != null) {

      final NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
      argsArray[0] = new NeoDoubleArg(coeff);

      methodToJournal("setWrinklingProductionCoefficient", argsArray);
      
      NeoJournal.getJournal(this).setJournalEnable(false);
      fkpMdl.getWrinklingProductionCoeff().setValue(coeff);
      NeoJournal.getJournal(this).setJournalEnable(true);   
    }
  }
  
  public void setKernelTransitionRatio(final double coeff){
    final IssimFlameKernelPropagationSourceTermSubModel fkpMdl = hasIssimFlameKernelPropagationSourceTermSubModel();
    
    if (fkpMdl != null) {

      final NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
      argsArray[0] = new NeoDoubleArg(coeff);

      methodToJournal("setKernelTransitionRatio", argsArray);
      
      NeoJournal.getJournal(this).setJournalEnable(false);
      fkpMdl.getKernelTransitionRatio().setValue(coeff);
      NeoJournal.getJournal(this).setJournalEnable(true);   
    }
  }
  
  /**
   * Same value-plus-units pattern as setMaximumUnburntTemperature, applied to the kernel
   * transition radius.
   */
  public void setMaximumKernelTransitionRadius(final double radius, final Units units){
    final IssimFlameKernelPropagationSourceTermSubModel fkpMdl = hasIssimFlameKernelPropagationSourceTermSubModel();
    
    if (fkpMdl != null) {

      final NeoJournableArgument[] argsArray = new NeoJournableArgument[2];
      
      argsArray[0] = new NeoDoubleArg(radius);
      argsArray[1] = units;
      
      methodToJournal("setMaximumKernelTransitionRadius", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      
      fkpMdl.getMaxKernelTransitionRadius().setValueSilently(radius);
      fkpMdl.getMaxKernelTransitionRadius().setUnitsSilently(units);
      
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }
  
  /**
   * Has an effect only for the with-LFS variant, because only that variant has a laminar flame
   * speed method to choose. The journal line is built by hand so known indices replay as constant
   * names.
   */
  public void setLaminarFlameSpeedControlOption(final int optionIndex){
    final IssimSparkIgnitionBaseModel issimMdl = hasIssimBaseModel();
    
    if (issimMdl != null) {
      if (issimMdl instanceof IssimWithLfsModel) {

        String toJournal = asJournalSymbol() + ".setLaminarFlameSpeedControlOption(";
        // For example, index 1 produces
        // "<symbol>.setLaminarFlameSpeedControlOption(InCylinderIssimSparkIgnitionModel.METGHALCHI);",
        // while an unknown index such as 5 is written as the literal "5".
        if (optionIndex == InCylinderIssimSparkIgnitionModel.GULDER) {
          toJournal = toJournal + "InCylinderIssimSparkIgnitionModel.GULDER);";
        } else if (optionIndex == InCylinderIssimSparkIgnitionModel.METGHALCHI) {
          toJournal = toJournal + "InCylinderIssimSparkIgnitionModel.METGHALCHI);";

        } else {
          toJournal = toJournal + optionIndex + ");";
        }
        NeoJournal.getJournal(this).add(toJournal);

        final IssimWithLfsModel issimLfsMdl = (IssimWithLfsModel) issimMdl;

        NeoJournal.getJournal(this).setJournalEnable(false);
        // An index other than GULDER or METGHALCHI is still journaled but leaves the selected
        // method unchanged.
        if (optionIndex == InCylinderIssimSparkIgnitionModel.GULDER) {
          issimLfsMdl.getLaminarFlameSpeedOptions().setMethod(LaminarFlameSpeedGulderOption.class);
        } else if (optionIndex == InCylinderIssimSparkIgnitionModel.METGHALCHI) {
          issimLfsMdl.getLaminarFlameSpeedOptions().setMethod(LaminarFlameSpeedMetghalchiOption.class);
        }
        NeoJournal.getJournal(this).setJournalEnable(true);
      }
    }
  }
  
  /**
   * Also limited to the with-LFS variant. The fuel index is applied to whichever laminar flame
   * speed method is currently selected, so call setLaminarFlameSpeedControlOption first to choose
   * which method receives it.
   */
  public void setFuelNameControlOption(final int optionIndex){
    final IssimSparkIgnitionBaseModel issimMdl = hasIssimBaseModel();
    
    if (issimMdl != null) {
      if (issimMdl instanceof IssimWithLfsModel) {

        String toJournal = asJournalSymbol() + ".setFuelNameControlOption(";
        String fuelString = "";
        if (METHANE == optionIndex) {
          fuelString = "METHANE";
        } else if (PROPANE == optionIndex) {
          fuelString = "PROPANE";
        } else if (METHANOL == optionIndex) {
          fuelString = "METHANOL";
        } else if (ETHANOL == optionIndex) {
          fuelString = "ETHANOL";
        } else if (ISOOCTANE == optionIndex) {
          fuelString = "ISOOCTANE";
        } else {
          // A null fuel string tells the next step to journal the raw index instead of a constant
          // name.
          fuelString = null;
        }
        
        
        // For example, index 3 gives
        // "...setFuelNameControlOption(InCylinderIssimSparkIgnitionModel.ETHANOL);" and index 9
        // gives "...setFuelNameControlOption(9);".
        toJournal = toJournal + (fuelString != null ? "InCylinderIssimSparkIgnitionModel." + fuelString : String.valueOf(optionIndex)) + ");";
        NeoJournal.getJournal(this).add(toJournal);

        final IssimWithLfsModel issimLfsMdl = (IssimWithLfsModel) issimMdl;
        
        // The selected method is read back at the time of the call, so the same index goes to the
        // Gulder or Metghalchi fuel list depending on what is selected now.
        final LaminarFlameSpeedOption lfsOption = (LaminarFlameSpeedOption) issimLfsMdl.getLaminarFlameSpeedOptions().getMethod();
        
        if(lfsOption instanceof LaminarFlameSpeedGulderOption){
          final LaminarFlameSpeedGulderOption lfsGulderOpt = (LaminarFlameSpeedGulderOption)lfsOption;
          NeoJournal.getJournal(this).setJournalEnable(false);
          
          lfsGulderOpt.getFuelNameControlOption().setSelected(optionIndex);
          NeoJournal.getJournal(this).setJournalEnable(true);
        }
        
        // If the selected method is neither Gulder nor Metghalchi, the call is journaled but no
        // fuel option changes.
        if(lfsOption instanceof LaminarFlameSpeedMetghalchiOption){
          final LaminarFlameSpeedMetghalchiOption lfsMetghalchiOpt = (LaminarFlameSpeedMetghalchiOption)lfsOption;
          NeoJournal.getJournal(this).setJournalEnable(false);
          
          lfsMetghalchiOpt.getFuelNameControlOption().setSelected(optionIndex);
          NeoJournal.getJournal(this).setJournalEnable(true);
        }
      }
    }
  }
}
