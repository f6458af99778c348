/*
 * Exposes the complex-chemistry turbulent flame speed closure of the engine's default gas
 * continuum through this proxy. Each setter first finds the closure through
 * hasTurbulentFlameClosureModel and does nothing, not even journaling, when it is absent. When the
 * closure is found, the call is journaled first. Journaling is then switched off while the closure
 * is changed and switched back on, so the closure's own changes do not become extra journal
 * entries. The int constants are the option indices that callers pass and that journal lines name.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournal;
import star.combustion.complexchemistry.TurbulentFlameClosure;
import star.locale.annotation.StarBean;

@StarBean(display = "Turbulent Flame Speed Closure",
          hint = "Complex Chemistry - Turbulence Flame Speed Closure")
public class InCylinderCcTfcModel extends StarIceProxyModel {

  public InCylinderCcTfcModel(ClientServerObjectKey key) {
    super(key);
  }

  /**
   * Always true, so this proxy is reported visible under the client node.
   */
  public boolean isVisibleUnderClientNode() {
    return true;
  }

  /**
   * Walks from this proxy's continuum to the simulation's StarIceEngine, then to its default gas
   * continuum, and asks that continuum's model manager for the closure. It returns null when there
   * is no default gas continuum, otherwise whatever the model manager reports.
   */
  public TurbulentFlameClosure hasTurbulentFlameClosureModel() {
    star.starice.StarIceEngine engine =
      (StarIceEngine) this.getContinuum().getSimulation().get(star.starice.
      StarIceEngine.class);
    star.common.PhysicsContinuum gasCont =
      engine.getStarIcePhysicsManager().hasDefaultGasContinuum();
    if (gasCont != null) {
      star.common.ModelManager mdlMgr = gasCont.getModelManager();
      return (star.combustion.complexchemistry.TurbulentFlameClosure)mdlMgr.
        hasModel(
        star.combustion.complexchemistry.TurbulentFlameClosure.class);
    }
    return null;
  }

  public void setFlameSpeedScalingFactor(double factor) {
    star.combustion.complexchemistry.TurbulentFlameClosure tfcModel =
      (TurbulentFlameClosure)this.hasTurbulentFlameClosureModel();
    if (tfcModel != null) {
      star.base.neo.NeoJournableArgument[] argsArray = new
        star.base.neo.NeoJournableArgument[] {new NeoDoubleArg(factor)};
      this.methodToJournal("setFlameSpeedScalingFactor", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      tfcModel.getFlameSpeedScalingFactor().setValue(factor);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  /**
   * Indices accepted by setLaminarFlameSpeedControlOption: GULDER selects the Gulder laminar flame
   * speed option and METGHALCHI the Metghalchi one.
   */
  public static int GULDER = 0;
  public static int METGHALCHI = 1;

  public void setLaminarFlameSpeedControlOption(int optionIndex) {
    star.combustion.complexchemistry.TurbulentFlameClosure tfcModel =
      (TurbulentFlameClosure)this.hasTurbulentFlameClosureModel();
    if (tfcModel != null) {
      // The journal line is built by hand so that known indices appear as named constants; for
      // example, index 1 gives
      // <symbol>.setLaminarFlameSpeedControlOption(InCylinderCcTfcModel.METGHALCHI);.
      String toJournal = this.asJournalSymbol() +
        ".setLaminarFlameSpeedControlOption(";
      if (optionIndex == GULDER) {
        toJournal += "InCylinderCcTfcModel.GULDER);";
      }
      else if (optionIndex == METGHALCHI) {
        toJournal += "InCylinderCcTfcModel.METGHALCHI);";
      }
      else {
        // Any other index is journaled as its number, so 5 gives (5);, and the switch below then
        // leaves the laminar option unchanged.
        toJournal += optionIndex + ");";
      }
      NeoJournal.getJournal(this).add(toJournal);
      NeoJournal.getJournal(this).setJournalEnable(false);
      if (optionIndex == GULDER) {
        tfcModel.getLaminarFlameSpeedOptions().setMethod(star.combustion.
          LaminarFlameSpeedGulderOption.class);
      }
      else if (optionIndex == METGHALCHI) {
        tfcModel.getLaminarFlameSpeedOptions().setMethod(star.combustion.
          LaminarFlameSpeedMetghalchiOption.class);
      }
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  /**
   * Fuel indices for setFuelNameControlOption, passed unchanged to the fuel choice of the active
   * laminar flame speed option.
   */
  public static int METHANE = 0;
  public static int PROPANE = 1;
  public static int METHANOL = 2;
  public static int ETHANOL = 3;
  public static int ISOOCTANE = 4;

  public void setFuelNameControlOption(int optionIndex) {
    star.combustion.complexchemistry.TurbulentFlameClosure tfcModel =
      (TurbulentFlameClosure)this.hasTurbulentFlameClosureModel();
    if (tfcModel != null) {
      String toJournal = this.asJournalSymbol() + ".setFuelNameControlOption(";
      // Stays empty when the index matches none of the five fuel constants, and the journal line
      // then carries the raw number; for example, 3 journals InCylinderCcTfcModel.ETHANOL while 9
      // journals 9.
      String fuelString = "";
      if (METHANE == optionIndex) {
        fuelString = "METHANE";
      }
      else if (PROPANE == optionIndex) {
        fuelString = "PROPANE";
      }
      else if (METHANOL == optionIndex) {
        fuelString = "METHANOL";
      }
      else if (ETHANOL == optionIndex) {
        fuelString = "ETHANOL";
      }
      else if (ISOOCTANE == optionIndex) {
        fuelString = "ISOOCTANE";
      }
      toJournal += (fuelString.isEmpty() ? String.valueOf(optionIndex) : "InCylinderCcTfcModel." + fuelString) + ");";
      NeoJournal.getJournal(this).add(toJournal);
      // The fuel is set on whichever laminar method is currently active, so
      // setLaminarFlameSpeedControlOption should be called first. With any other method the
      // journal line is still written but no fuel changes.
      star.combustion.LaminarFlameSpeedOption lfsOption =
        tfcModel.getLaminarFlameSpeedOptions().getMethod();
      if (lfsOption instanceof star.combustion.LaminarFlameSpeedGulderOption) {
        star.combustion.LaminarFlameSpeedGulderOption lfsGulderOpt = (star.combustion.LaminarFlameSpeedGulderOption)
          lfsOption;
        NeoJournal.getJournal(this).setJournalEnable(false);
        lfsGulderOpt.getFuelNameControlOption().setSelected(optionIndex);
        NeoJournal.getJournal(this).setJournalEnable(true);
      }
      if (lfsOption instanceof star.combustion.LaminarFlameSpeedMetghalchiOption) {
        star.combustion.LaminarFlameSpeedMetghalchiOption lfsMetghalchiOpt =
          (star.combustion.LaminarFlameSpeedMetghalchiOption)lfsOption;
        NeoJournal.getJournal(this).setJournalEnable(false);
        lfsMetghalchiOpt.getFuelNameControlOption().setSelected(optionIndex);
        NeoJournal.getJournal(this).setJournalEnable(true);
      }
    }
  }

  /**
   * Indices for setTurbulentFlameSpeedControlOption, selecting the Peters or Zimont turbulent
   * flame speed option.
   */
  public static int PETERS = 0;
  public static int ZIMONT = 1;

  public void setTurbulentFlameSpeedControlOption(int optionIndex) {
    star.combustion.complexchemistry.TurbulentFlameClosure tfcModel =
      (TurbulentFlameClosure)this.hasTurbulentFlameClosureModel();
    if (tfcModel != null) {
      String toJournal = this.asJournalSymbol() +
        ".setTurbulentFlameSpeedControlOption(";
      if (optionIndex == PETERS) {
        toJournal += "InCylinderCcTfcModel.PETERS);";
      }
      else if (optionIndex == ZIMONT) {
        toJournal += "InCylinderCcTfcModel.ZIMONT);";
      }
      NeoJournal.getJournal(this).add(toJournal);
      NeoJournal.getJournal(this).setJournalEnable(false);
      // Only PETERS and ZIMONT change the turbulent flame speed method; any other index leaves it
      // as it is.
      if (optionIndex == PETERS) {
        tfcModel.getTurbulentFlameSpeedOptionManager().setMethod(star.combustion.
          TurbulentFlameSpeedPetersOption.class);
      }
      else if (optionIndex == ZIMONT) {
        tfcModel.getTurbulentFlameSpeedOptionManager().setMethod(star.combustion.
          TurbulentFlameSpeedZimontOption.class);
      }
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }
}
