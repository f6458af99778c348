/*
 * Proxy for the ECFM-CLEH variant. Its lookup finds EcfmClehModel on the engine's default gas
 * continuum. setGapCmin and setBtPremLim journal the call, then set the value directly on the
 * model with journaling off. importEquilibriumTable instead journals and sends an
 * ImportCLEHEquilibriumTable command to the server, carrying this proxy and the file name.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.combustion.ecfm.ecfmCleh.EcfmClehModel;
import star.common.PhysicsContinuum;
import star.locale.annotation.StarBean;

@StarBean(display="ECFM-CLEH",hint="ECFM-CLEH")
public class StarIceECFMCLEHModel extends StarIceECFMModelBase 
{
  public StarIceECFMCLEHModel(ClientServerObjectKey key) {
    super(key);
  }

  /**
   * Narrows the base return type to EcfmClehModel so the setters below can call CLEH-only methods
   * on it. Returns null when there is no default gas continuum.
   */
  public EcfmClehModel hasEcfmBaseModel() {
    StarIceEngine engine = (StarIceEngine)getContinuum().getSimulation().get(StarIceEngine.class);
    PhysicsContinuum gasCont = engine.getStarIcePhysicsManager().hasDefaultGasContinuum();
    if (gasCont != null)
      return (EcfmClehModel)gasCont.getModelManager().hasModel(EcfmClehModel.class);
    return null;
  }

  /**
   * Journals and sends the command without any model check, unlike the two setters below, so it
   * runs even when no CLEH model is found.
   */
  public void importEquilibriumTable(String name) {
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoStringArg(name)};
    methodToJournal("importEquilibriumTable", argsArray);

    NeoProperty args = new NeoProperty();
    args.put("StarIceECFMCLEHModel",this);
    args.put("Filename",name);
    execute("ImportCLEHEquilibriumTable",args);
  }

  public void setGapCmin(double dval) {
    EcfmClehModel mdl = hasEcfmBaseModel();
    if (mdl != null) {
      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoDoubleArg(dval)};
      methodToJournal("setGapCmin",argsArray);
      // Journaling is off only around the model call, so the journal keeps setGapCmin on this
      // proxy rather than the inner call. If that call throws, journaling stays off.
      NeoJournal.getJournal(this).setJournalEnable(false);
      mdl.setGapCmin(dval);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setBtPremLim(double dval) {
    EcfmClehModel mdl = hasEcfmBaseModel();
    if (mdl != null) {
      NeoJournableArgument[] argsArray = new NeoJournableArgument[] {new NeoDoubleArg(dval)};
      methodToJournal("setBtPremLim",argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      mdl.setBtPremLim(dval);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }
}
