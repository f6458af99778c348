/*
 * Journaled setters that forward complex-chemistry options to the complex chemistry model of the
 * engine's default gas continuum. The constructor finds the engine and that continuum once and
 * keeps them. Each setter then looks up the model through hasComplexChemistryModel and does
 * nothing when there is none. Otherwise it writes its own call to the journal, turns journaling
 * off, sets the option on the model, and turns journaling back on. That bracket keeps the inner
 * model call out of the journal, leaving only the proxy call to replay.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.combustion.complexchemistry.ChemistryAccelerationOptions;
import star.combustion.complexchemistry.ChemistryApproximationOptions;
import star.combustion.complexchemistry.ComplexChemistryCombustionModel;
import star.combustion.complexchemistry.ComplexChemistryDmr;
import star.combustion.complexchemistry.CvodeCalculationMethod;
import star.combustion.complexchemistry.TfcRelaxToChemicalEquilibriumMethod;
import star.common.PhysicsContinuum;
import star.locale.annotation.StarBean;

@StarBean(display="Complex Chemistry", hint="Complex chemistry")
public class StarIceComplexChemistryModel extends StarIceProxyModel
{
  StarIceEngine _engine;
  /**
   * _pc is cached at construction and never refreshed, so these setters keep using the continuum
   * that was the default when the proxy was built.
   */
  PhysicsContinuum _pc;

  public StarIceComplexChemistryModel(ClientServerObjectKey key) {
    super(key);
    // The simulation must already hold a StarIceEngine when this proxy is created, because the
    // next line dereferences it.
    _engine = (StarIceEngine)getContinuum().getSimulation().get(StarIceEngine.class);
    _pc = _engine.getStarIcePhysicsManager().hasDefaultGasContinuum();
  }

  public boolean isVisibleUnderClientNode() { return true; }

  /**
   * Looks the model up on the cached continuum each time. Every setter treats a null result as "no
   * model" and then does nothing, not even journaling.
   */
  public ComplexChemistryCombustionModel hasComplexChemistryModel() {
    return (ComplexChemistryCombustionModel)_pc.getModelManager().getModel(ComplexChemistryCombustionModel.class);
  }

  /**
   * The journal records enableRTCE(state), not the inner setEqTsm call, so a replayed journal goes
   * through the same null check.
   */
  public void enableRTCE(boolean state) {
    ComplexChemistryCombustionModel mdl = hasComplexChemistryModel();
    if (mdl != null) {
      ChemistryApproximationOptions chemApproxOpts = mdl.getChemistryApproximationOptions();
      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoBoolArg(state)};
      methodToJournal("enableRTCE", argsArray);
      // If the inner call throws, the enable call below is not reached and journaling stays off
      // for this journal. The same holds in every setter here.
      NeoJournal.getJournal(this).setJournalEnable(false);
      chemApproxOpts.setEqTsm(state);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  /**
   * Turns Isat on or off on the relax-to-equilibrium method, the same method object whose
   * tolerance and table size the next two setters change.
   */
  public void setUseIsat(boolean state) {
    ComplexChemistryCombustionModel mdl = hasComplexChemistryModel();
    if (mdl != null) {
      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoBoolArg(state)};
      methodToJournal("setUseIsat", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      
      // Get TfcRelaxToChemicalEquilibriumMethod
      mdl.getTfcRelaxToChemicalEquilibriumMethod().setUseIsat(state);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  /**
   * The journal names this option setIsatAbsoluteTolerance, while the model call is
   * setIsatErrorTol. Replay runs through this method, so the pairing of the two names lives only
   * here.
   */
  public void setIsatAbsoluteTolerance(double value) {
    ComplexChemistryCombustionModel mdl = hasComplexChemistryModel();
    if (mdl != null) {
      TfcRelaxToChemicalEquilibriumMethod method = mdl.getTfcRelaxToChemicalEquilibriumMethod();
      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoDoubleArg(value)};
      methodToJournal("setIsatAbsoluteTolerance", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      method.setIsatErrorTol(value);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }
    
  /**
   * The value is passed unchanged to setIsatTableSize; this method does no unit conversion.
   */
  public void setIsatTableSizeMB(double value) {
    ComplexChemistryCombustionModel mdl = hasComplexChemistryModel();
    if (mdl != null) {
      TfcRelaxToChemicalEquilibriumMethod method = mdl.getTfcRelaxToChemicalEquilibriumMethod();
      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoDoubleArg(value)};
      methodToJournal("setIsatTableSizeMB", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      method.setIsatTableSize(value);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void enableClustering(boolean state) {
    ComplexChemistryCombustionModel mdl = hasComplexChemistryModel();
    if (mdl != null) {
      ChemistryAccelerationOptions chemAccOpt = mdl.getChemistryAccelerationOptions();
      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoBoolArg(state)};
      methodToJournal("enableClustering", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      chemAccOpt.setClustering(state);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  /**
   * Clustering and Dmr are separate flags on the same acceleration options object, so turning one
   * on leaves the other as it was.
   */
  public void enableDmr(boolean state) {
    ComplexChemistryCombustionModel mdl = hasComplexChemistryModel();
    if (mdl != null) {
      ChemistryAccelerationOptions chemAccOpt = mdl.getChemistryAccelerationOptions();
      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoBoolArg(state)};
      methodToJournal("enableDmr", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      chemAccOpt.setDmr(state);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  /**
   * Sets only the tolerance and does not check whether Dmr is enabled, so the tolerance can be set
   * while Dmr is off.
   */
  public void setDmrErrorTolerance(double value) {
    ComplexChemistryCombustionModel mdl = hasComplexChemistryModel();
    if (mdl != null) {
      ChemistryAccelerationOptions chemAccOpt = mdl.getChemistryAccelerationOptions();
      ComplexChemistryDmr ccDmr = chemAccOpt.getComplexChemistryDmr();
      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoDoubleArg(value)};
      methodToJournal("setDmrErrorTolerance", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      ccDmr.getDmrErrorTolerance().setValue(value);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }
    
  /**
   * Sets the value on the quantity object returned by getATol. setCvodeRelativeTolerance below
   * does the same through getRTol.
   */
  public void setCvodeAbsoluteTolerance(double value) {
    ComplexChemistryCombustionModel mdl = hasComplexChemistryModel();
    if (mdl != null) {
      CvodeCalculationMethod method = mdl.getCvodeCalculationMethod();
      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoDoubleArg(value)};
      methodToJournal("setCvodeAbsoluteTolerance", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      method.getATol().setValue(value);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }
  public void setCvodeRelativeTolerance(double value) {
    ComplexChemistryCombustionModel mdl = hasComplexChemistryModel();
    if (mdl != null) {
      CvodeCalculationMethod method = mdl.getCvodeCalculationMethod();
      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoDoubleArg(value)};
      methodToJournal("setCvodeRelativeTolerance", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      method.getRTol().setValue(value);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }
}
