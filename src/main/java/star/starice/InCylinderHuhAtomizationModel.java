/*
 * Exposes the spray Huh atomization model of the engine's Lagrangian phase through this proxy,
 * with one setter per coefficient. Each setter finds the model through
 * hasCorrespondingSimTreeModel and does nothing, journaling nothing, when the phase or model is
 * missing. Otherwise it journals the call with its single double argument. It then turns
 * journaling off while forwarding the value to the model's setter of the same name and turns it
 * back on, so the forwarded change adds no second journal entry.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournal;
import star.lagrangian.spray.HuhModel;
import star.locale.annotation.StarBean;

@StarBean(display = "Huh Atomization", hint = "Huh Atomization Model")
public class InCylinderHuhAtomizationModel extends StarIceProxyModel {

  public InCylinderHuhAtomizationModel(ClientServerObjectKey key) {
    super(key);
  }

  /**
   * Always true, so this proxy is reported visible under the client node.
   */
  public boolean isVisibleUnderClientNode() {
    return true;
  }

  /**
   * Goes from this proxy's continuum to the simulation's StarIceEngine and its Lagrangian phase.
   * It returns null when there is no Lagrangian phase, otherwise whatever that phase's model
   * manager reports for HuhModel.
   */
  public star.lagrangian.spray.HuhModel hasCorrespondingSimTreeModel() {
    star.starice.StarIceEngine engine =
      (StarIceEngine) this.getContinuum().getSimulation().get(star.starice.StarIceEngine.class);
    star.lagrangian.LagrangianPhase lphase =
      engine.getStarIcePhysicsManager().hasLagrangianPhase();
    if (lphase != null) {
      return (star.lagrangian.spray.HuhModel)lphase.getModelManager().
        hasModel(
        HuhModel.class);
    }
    return null;
  }

  public void setAtomizationLengthScaleCoefficient(double value) {
    star.lagrangian.spray.HuhModel huhModel =
      this.hasCorrespondingSimTreeModel();
    if (huhModel != null) {
      // The argument array holds just the coefficient, so the journal line replays this same
      // method with the same value.
      star.base.neo.NeoJournableArgument[] argsArray = new
        star.base.neo.NeoJournableArgument[] {new NeoDoubleArg(value)};
      this.methodToJournal("setAtomizationLengthScaleCoefficient", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      // No range check is made here; the value is forwarded as given, including zero or negative
      // numbers.
      huhModel.setAtomizationLengthScaleCoefficient(value);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setWaveLengthScaleCoefficient(double value) {
    star.lagrangian.spray.HuhModel huhModel =
      this.hasCorrespondingSimTreeModel();
    if (huhModel != null) {
      star.base.neo.NeoJournableArgument[] argsArray = new
        star.base.neo.NeoJournableArgument[] {new NeoDoubleArg(value)};
      this.methodToJournal("setWaveLengthScaleCoefficient", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      huhModel.setWaveLengthScaleCoefficient(value);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  /**
   * Follows the same pattern as the setters above; only the journaled name and the HuhModel setter
   * it forwards to change.
   */
  public void setSpontaneousTimeScaleCoefficient(double value) {
    star.lagrangian.spray.HuhModel huhModel =
      this.hasCorrespondingSimTreeModel();
    if (huhModel != null) {
      star.base.neo.NeoJournableArgument[] argsArray = new
        star.base.neo.NeoJournableArgument[] {new NeoDoubleArg(value)};
      this.methodToJournal("setSpontaneousTimeScaleCoefficient", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      huhModel.setSpontaneousTimeScaleCoefficient(value);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setExponentialTimeScaleCoefficient(double value) {
    star.lagrangian.spray.HuhModel huhModel =
      this.hasCorrespondingSimTreeModel();
    if (huhModel != null) {
      star.base.neo.NeoJournableArgument[] argsArray = new
        star.base.neo.NeoJournableArgument[] {new NeoDoubleArg(value)};
      this.methodToJournal("setExponentialTimeScaleCoefficient", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      huhModel.setExponentialTimeScaleCoefficient(value);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setTurbulenceTimeScaleCoefficient(double value) {
    star.lagrangian.spray.HuhModel huhModel =
      this.hasCorrespondingSimTreeModel();
    if (huhModel != null) {
      star.base.neo.NeoJournableArgument[] argsArray = new
        star.base.neo.NeoJournableArgument[] {new NeoDoubleArg(value)};
      this.methodToJournal("setTurbulenceTimeScaleCoefficient", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      huhModel.setTurbulenceTimeScaleCoefficient(value);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setTurbulenceLengthScaleCoefficient(double value) {
    star.lagrangian.spray.HuhModel huhModel =
      this.hasCorrespondingSimTreeModel();
    if (huhModel != null) {
      star.base.neo.NeoJournableArgument[] argsArray = new
        star.base.neo.NeoJournableArgument[] {new NeoDoubleArg(value)};
      this.methodToJournal("setTurbulenceLengthScaleCoefficient", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      huhModel.setTurbulenceLengthScaleCoefficient(value);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  /**
   * The literal passed to methodToJournal is this method's own name, as in every setter here, so
   * renaming a setter means changing its literal too.
   */
  public void setDropletBreakupRateCoefficient(double value) {
    star.lagrangian.spray.HuhModel huhModel =
      this.hasCorrespondingSimTreeModel();
    if (huhModel != null) {
      star.base.neo.NeoJournableArgument[] argsArray = new
        star.base.neo.NeoJournableArgument[] {new NeoDoubleArg(value)};
      this.methodToJournal("setDropletBreakupRateCoefficient", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      huhModel.setDropletBreakupRateCoefficient(value);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setHuhNormalVelocityCoefficient(double value) {
    star.lagrangian.spray.HuhModel huhModel =
      this.hasCorrespondingSimTreeModel();
    if (huhModel != null) {
      star.base.neo.NeoJournableArgument[] argsArray = new
        star.base.neo.NeoJournableArgument[] {new NeoDoubleArg(value)};
      this.methodToJournal("setHuhNormalVelocityCoefficient", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      huhModel.setHuhNormalVelocityCoefficient(value);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  /**
   * The critical Weber number is forwarded unchanged like the coefficients, with no conversion or
   * limit applied here.
   */
  public void setHuhCriticalWeberNumber(double value) {
    star.lagrangian.spray.HuhModel huhModel =
      this.hasCorrespondingSimTreeModel();
    if (huhModel != null) {
      star.base.neo.NeoJournableArgument[] argsArray = new
        star.base.neo.NeoJournableArgument[] {new NeoDoubleArg(value)};
      this.methodToJournal("setHuhCriticalWeberNumber", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      huhModel.setHuhCriticalWeberNumber(value);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

}
