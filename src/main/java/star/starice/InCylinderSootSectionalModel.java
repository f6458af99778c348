/*
 * Proxy model that forwards sectional soot settings to the soot model on the simulation's default
 * gas continuum. Lookups chain from hasSootBaseModel to hasSootSections to
 * hasSootSectionalBaseProperties, and each returns null when a link is missing. Every setter looks
 * up its target first and does nothing when that lookup gives null. A setter records its own call
 * in the journal, then either sends a named server command or writes the property directly with
 * journaling switched off.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.PhysicsContinuum;
import star.common.Units;
import star.emissions.SootBaseModel;
import star.emissions.SootSectionalBaseProperties;
import star.emissions.SootSectionalEcfmModel;
import star.emissions.SootSectionalSpeciesModel;
import star.emissions.SootSections;
import star.locale.annotation.StarBean;

/**
 * InCylinderSootSectionalModel represents the Soot Sectional model.
 */
@StarBean(
  display = "Soot Sectional",
  hint = "Soot Emissions - Soot Section"
)
public class InCylinderSootSectionalModel extends StarIceProxyModel {

  public InCylinderSootSectionalModel(ClientServerObjectKey key) {
    super(key);
  }

  @Override
  public boolean isVisibleUnderClientNode() {
    return true;
  }

  /**
   * Walks from this model's continuum to the simulation's StarIceEngine and asks its physics
   * manager for the default gas continuum. Returns that continuum's SootBaseModel, or null when
   * there is no default gas continuum or it holds no soot model.
   */
  public SootBaseModel hasSootBaseModel() {
    final StarIceEngine engine                 = getContinuum().getSimulation().get(StarIceEngine.class);
    final PhysicsContinuum gasCont             = engine.getStarIcePhysicsManager().hasDefaultGasContinuum();

    if(gasCont != null) {
      final SootBaseModel sootMdl = (SootBaseModel) gasCont.getModelManager().hasModel(SootBaseModel.class);
      return sootMdl;
    } else {
      return null;
    }
  }

  /**
   * Chooses where the sections come from by model type: a SootSectionalSpeciesModel yields them
   * from its species properties. Any other soot model is cast to SootSectionalEcfmModel, so a
   * model of neither type makes the cast throw ClassCastException. A null model gives null.
   */
  public SootSections hasSootSections() {
    final SootBaseModel mdl = hasSootBaseModel();

    if(mdl != null) {
      if(mdl instanceof SootSectionalSpeciesModel){
        final SootSectionalSpeciesModel sssMdl = (SootSectionalSpeciesModel) mdl;
        return sssMdl.getSootSectionalSpeciesProperties().getSootSections();
      } else {
        final SootSectionalEcfmModel ssEcfmMdl = (SootSectionalEcfmModel) mdl;
        return ssEcfmMdl.getSootSectionalEcfmProperties().getSootSections();
      }
    } else {
      return null;
    }
  }

  /**
   * Null sections give null here, and the steric-factor and scale setters then leave everything
   * unchanged.
   */
  public SootSectionalBaseProperties hasSootSectionalBaseProperties() {
    final SootSections sections = hasSootSections();

    if(sections != null) {
      return sections.getSootSectionalBaseProperties();
    }
    return null;
  }

  public void setNucleationOption(int optionIndex) {
    final SootBaseModel mdl = hasSootBaseModel();

    if(mdl != null) {
      final NeoProperty args = new NeoProperty();

      final NeoJournableArgument[] argsArray = {new NeoIntArg(optionIndex)};
      // The call is recorded under the public method name with its argument before the server
      // command runs.
      this.methodToJournal("setNucleationOption", argsArray);

      args.put("SootBaseModel", mdl);
      args.put("NucleationOption", optionIndex);
      executeAndWait("SetNucleationOption", args);
    }
  }

  public void setStericFactorAlpha(double dval) {
    final SootSectionalBaseProperties baseProps = hasSootSectionalBaseProperties();

    if(baseProps != null) {
      final NeoJournableArgument[] argsArray = {new NeoDoubleArg(dval)};
      this.methodToJournal("setStericFactorAlpha", argsArray);

      // Journaling is off around the direct write, so the nested steric-factor change is not
      // recorded on top of the call journaled just above; the scale setters and
      // setNumberOfSections follow the same pattern.
      NeoJournal.getJournal(this).setJournalEnable(false);
      baseProps.getConstantStericFactor().setStericFactor(dval);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setSurfaceGrowthScale(double dval) {
    final SootSectionalBaseProperties baseProps = hasSootSectionalBaseProperties();

    if(baseProps != null) {
      final NeoJournableArgument[] argsArray = {new NeoDoubleArg(dval)};
      this.methodToJournal("setSurfaceGrowthScale", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      baseProps.setSgScale(dval);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setNucleationScale(double dval) {
    final SootSectionalBaseProperties baseProps = hasSootSectionalBaseProperties();

    if(baseProps != null) {
      final NeoJournableArgument[] argsArray = {new NeoDoubleArg(dval)};
      this.methodToJournal("setNucleationScale", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      baseProps.setPiScale(dval);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setOxidationScale(double dval) {
    final SootSectionalBaseProperties baseProps = hasSootSectionalBaseProperties();

    if(baseProps != null) {
      final NeoJournableArgument[] argsArray = {new NeoDoubleArg(dval)};
      this.methodToJournal("setOxidationScale", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      baseProps.setOxScale(dval);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setCoagulationScale(double dval) {
    final SootSectionalBaseProperties baseProps = hasSootSectionalBaseProperties();

    if(baseProps != null) {
      final NeoJournableArgument[] argsArray = {new NeoDoubleArg(dval)};
      this.methodToJournal("setCoagulationScale", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      baseProps.setCoagScale(dval);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setNumberOfSections(int ival) {
    final SootSections sections = hasSootSections();

    if(sections != null) {
      final NeoJournableArgument[] argsArray = {new NeoIntArg(ival)};
      this.methodToJournal("setNumberOfSections", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      // The section count is passed as its decimal text, so 20 becomes "20".
      sections.setNumOfSections(String.valueOf(ival));
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setMaximumSootDiameter(double dval, Units unit) {
    final SootBaseModel mdl = hasSootBaseModel();

    if(mdl != null) {
      final NeoProperty args = new NeoProperty();

      // Units is itself a journable argument, so the unit is recorded next to the value.
      final NeoJournableArgument[] argsArray = {new NeoDoubleArg(dval), unit};
      this.methodToJournal("setMaximumSootDiameter", argsArray);

      args.put("SootBaseModel", mdl);
      args.put("MaximumSootDiameterValue", dval);
      args.put("MaximumSootDiameterUnit", unit);
      // Value and unit reach the SetMaximumSootDiameter command as separate named arguments beside
      // the model; this uses execute, not the executeAndWait of setNucleationOption.
      execute("SetMaximumSootDiameter", args);
    }
  }

  public void setSootEcfmTable(String path) {
    final SootBaseModel mdl = hasSootBaseModel();

    if(mdl != null) {
      final NeoProperty args = new NeoProperty();

      final NeoJournableArgument[] argsArray = {new NeoStringArg(path)};
      this.methodToJournal("setSootEcfmTable", argsArray);

      args.put("SootBaseModel", mdl);
      args.put("SootEcfmTablePath", path);
      // The table path is passed on as given, with no check on it here.
      execute("SetSootEcfmTable", args);
    }
  }
}
