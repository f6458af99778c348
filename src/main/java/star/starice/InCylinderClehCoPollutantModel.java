/*
 * Exposes two inputs of the engine's CLEH CO pollutant model, the pollutant-equation temperature
 * delta and the temperature cut, through this proxy. Each input can be set from a physical
 * quantity input, from a value with units or from a definition string. Every setter looks the
 * model up through hasClehCoPollutantModel and does nothing when the model is absent. When the
 * model is present, the call is journaled first, then journaling is switched off while the model
 * changes and switched back on afterwards, which keeps the model's own changes out of the journal.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournal;
import star.base.neo.NeoStringArg;
import star.combustion.ecfm.ecfmCleh.clehcoemissions.ClehCoPollutantModel;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Units;
import star.locale.annotation.StarBean;

@StarBean(display = "CO Emissions", hint = "ECFM CLEH CO Emissions")
public class InCylinderClehCoPollutantModel extends StarIceProxyModel {

  public InCylinderClehCoPollutantModel(ClientServerObjectKey key) {
    super(key);
  }

  /**
   * Finds the model on the default gas continuum of the simulation's StarIceEngine and returns
   * null when that continuum does not exist.
   */
  public ClehCoPollutantModel hasClehCoPollutantModel() {
    star.starice.StarIceEngine engine =
      (StarIceEngine) this.getContinuum().getSimulation().get(star.starice.StarIceEngine.class);
    star.common.PhysicsContinuum gasCont =
      engine.getStarIcePhysicsManager().hasDefaultGasContinuum();
    if (gasCont != null) {
      return (ClehCoPollutantModel)gasCont.getModelManager().hasModel(
        ClehCoPollutantModel.class);
    }
    return null;
  }

  // Journals a constant input as value and units, otherwise as its definition.
  private void setMethodToJournal(String functionName,
                                 ScalarPhysicalQuantityInput input) {
    star.base.neo.NeoJournableArgument[] argsArray = null;
    // A non-null result marks the input as constant, so the journaled arguments match the (double,
    // Units) overload; otherwise they match the String overload. The recorded call can therefore
    // be replayed through one of those overloads instead of with the input object.
    Double dblVal = input.isConstantValue();
    if (dblVal != null) {
      argsArray = new star.base.neo.NeoJournableArgument[] {new NeoDoubleArg(
        (double)dblVal),
        input.getUnits()};
    }
    else {
      argsArray = new star.base.neo.NeoJournableArgument[] {
        new NeoStringArg(input.getDefinition())};
    }
    this.methodToJournal(functionName, argsArray);
  }

  public void setDeltaTempPolEqIn(ScalarPhysicalQuantityInput input) {
    ClehCoPollutantModel mdl = this.hasClehCoPollutantModel();
    if (mdl != null) {
       this.setMethodToJournal("setDeltaTempPolEqIn", input);
      NeoJournal.getJournal(this).setJournalEnable(false);
      // The whole input object goes to the model, whereas the other overloads change the model's
      // existing quantity in place.
      mdl.setDeltaTempPolEqInInput(input);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setDeltaTempPolEqIn(double value, Units unit) {
    ClehCoPollutantModel mdl = this.hasClehCoPollutantModel();
    if (mdl != null) {
      star.base.neo.NeoJournableArgument[] argsArray = new
        star.base.neo.NeoJournableArgument[] {new NeoDoubleArg(value), unit};
      this.methodToJournal("setDeltaTempPolEqIn", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      // Value and units are applied as two separate changes to the model's existing quantity,
      // value first.
      mdl.getDeltaTempPolEqIn().setValue(value);
      mdl.getDeltaTempPolEqIn().setUnits(unit);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setDeltaTempPolEqIn(String definition) {
    ClehCoPollutantModel mdl = this.hasClehCoPollutantModel();
    if (mdl != null) {
      star.base.neo.NeoJournableArgument[] argsArray = new
        star.base.neo.NeoJournableArgument[] {new NeoStringArg(definition)};
      this.methodToJournal("setDeltaTempPolEqIn", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      // Only the definition is set here; the quantity's value and units are not touched.
      mdl.getDeltaTempPolEqIn().setDefinition(definition);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  /**
   * The temperature cut setters mirror the setDeltaTempPolEqIn overloads one for one and differ
   * only in the journaled name and the model quantity they change.
   */
  public void setTempCut(ScalarPhysicalQuantityInput input) {
    ClehCoPollutantModel mdl = this.hasClehCoPollutantModel();
    if (mdl != null) {
       this.setMethodToJournal("setTempCut", input);
      NeoJournal.getJournal(this).setJournalEnable(false);
      mdl.setTempCutInput(input);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setTempCut(double value, Units unit) {
    ClehCoPollutantModel mdl = this.hasClehCoPollutantModel();
    if (mdl != null) {
      star.base.neo.NeoJournableArgument[] argsArray = new
        star.base.neo.NeoJournableArgument[] {new NeoDoubleArg(value), unit};
      this.methodToJournal("setTempCut", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      mdl.getTempCut().setValue(value);
      mdl.getTempCut().setUnits(unit);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setTempCut(String definition) {
    ClehCoPollutantModel mdl = this.hasClehCoPollutantModel();
    if (mdl != null) {
      star.base.neo.NeoJournableArgument[] argsArray = new
        star.base.neo.NeoJournableArgument[] {new NeoStringArg(definition)};
      this.methodToJournal("setTempCut", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      mdl.getTempCut().setDefinition(definition);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }
}
