/*
 * Client-side proxy for one engine mixture whose server-side integer "Type" (AIR, FUEL or EXHAUST)
 * picks its display label, its edit panel and whether a droplet evaporation model can be found for
 * it. Changing calls (setLHV, resetLHV, addComponent, deleteComponent) first record a journal call
 * through methodToJournal and then send a named server command through execute. Query calls put
 * their arguments in a NeoProperty, run a command and either return the raw response or unpack one
 * value from it. Components live in a child group reached through getMixtureComponents and are
 * looked up there by their Index property.
 */
package star.starice;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.base.neo.NamedObject;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.common.Simulation;
import star.common.Units;
import star.lagrangian.LagrangianPhase;
import star.lagrangian.MultiComponentDropletModel;
import star.lagrangian.spray.MultiComponentDropletEvaporationModel;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.material.DataBaseMaterial;
import star.material.MultiComponentMaterialModel;
import star.starice.ui.InCylinderFuelMixtureEditPanel;
import star.starice.ui.InCylinderGasMixtureEditPanel;
import star.starice.ui.InCylinderMixtureEditPanel;

/**
 * Object for defining a StarIce Engine mixture
 */
public class InCylinderMixture extends NamedObject {

  /**
   * Display labels that getPresentationName returns for the three known types; each is resolved
   * once through Localizer when the class is loaded.
   */
  @StarField("Air")
  private final static String AIR_LABEL = Localizer.getField("AIR_LABEL");
  @StarField("Fuel")
  private final static String FUEL_LABEL = Localizer.getField("FUEL_LABEL");
  @StarField("Exhaust")
  private final static String EXHAUST_LABEL = Localizer.getField("EXHAUST_LABEL");

  /**
   * Values of the server "Type" property; any other value falls back to the inherited presentation
   * name and gives a null edit panel.
   */
  public final static int AIR = 0;
  public final static int FUEL = 1;
  public final static int EXHAUST = 2;

  public InCylinderMixture(ClientServerObjectKey key) {
    super(key);
  }

  /**
   * Backs isAir, isFuel and isExhaust; each call reads the server-side integer again.
   */
  private int getType() {
    return getInt("Type");
  }

  private MultiComponentMaterialModel getMaterialModel() {
    return (MultiComponentMaterialModel)getClientServerObject("MaterialModel");
  }

  @Override
  public String getPresentationName() {
    if (isAir())
      return AIR_LABEL;
    if (isFuel())
      return FUEL_LABEL;
    if (isExhaust())
      return EXHAUST_LABEL;
    return super.getPresentationName();
  }

  public boolean isAir() {
    return getType() == AIR;
  }

  public boolean isFuel() {
    return getType() == FUEL;
  }

  public boolean isExhaust() {
    return getType() == EXHAUST;
  }

  public InCylinderMixtureComponentGroup getMixtureComponents() {
    return (InCylinderMixtureComponentGroup) getClientServerObject(
      "MixtureComponents");
  }

  /**
   * Calculates LHV of the mixture
   *
   * @return the server response of the LHV calculation
   */
  public NeoProperty calculateLHV(Units units) {
    // Sends only the units; the overload below sends explicit materials and weights through the
    // same CalculateLHV command.
    NeoProperty args = new NeoProperty();
    args.put("Units", units);

    return execute("CalculateLHV", args);
  }

  /**
   * Materials go under DataBaseMaterials and weights under Weights, as in calculateStoicAFRatio;
   * the response is returned unparsed.
   */
  public NeoProperty calculateLHV(Vector<DataBaseMaterial> dbm,
    DoubleVector weights, Units units) {
    NeoProperty args = new NeoProperty();
    NeoCommandHelper.addClientServerObjectsTo(args, "DataBaseMaterials", dbm);
    args.put("Weights", weights);
    args.put("Units", units);

    return execute("CalculateLHV", args);
  }

  /**
   * Set the LHV of the mixture
   *
   * @param lhv   Mixture LHV
   * @param units Units
   */
  public void setLHV(double lhv, Units units) {
    NeoProperty args = new NeoProperty();
    args.put("LHV", lhv);
    args.put("Units", units);
    // Journal arguments mirror the method signature, so a replayed script calls setLHV(lhv,
    // units).
    NeoJournableArgument argsArray[] = new NeoJournableArgument[]{
      new NeoDoubleArg(lhv),
      units
    };
    // Journaling comes before execute, so the call is already recorded if the command then fails.
    methodToJournal("setLHV", argsArray);
    execute("SetLHV", args);
  }

  /**
   * Reset LHV
   */
  public void resetLHV() {
    methodToJournal("resetLHV");
    execute("ResetLHV");
  }

  /**
   * Air and exhaust share the gas panel; a mixture of any other type gets null.
   */
  public InCylinderMixtureEditPanel getEditPanel() {
    if (isAir() || isExhaust())
      return new InCylinderGasMixtureEditPanel(this);
    else if (isFuel())
      return new InCylinderFuelMixtureEditPanel(this);
    else
      return null;
  }

  /**
   * Returns the evaporation model or null; only a fuel mixture whose material model is a droplet
   * model held under a Lagrangian phase goes on to the lookup in that phase's model manager.
   */
  public MultiComponentDropletEvaporationModel hasDropletEvaporationModel() {
    if (isFuel()) {
      MultiComponentMaterialModel mdl = getMaterialModel();
      // instanceof also rejects a null material model.
      if (mdl instanceof MultiComponentDropletModel) {
        MultiComponentDropletModel mcdModel = (MultiComponentDropletModel)mdl;
        if (mcdModel.getModelManager().getParent() instanceof LagrangianPhase) {
          LagrangianPhase phase = (LagrangianPhase)mcdModel.
            getModelManager().getParent();
          return (MultiComponentDropletEvaporationModel)
            phase.getModelManager()
            .getModel(MultiComponentDropletEvaporationModel.class);
        }
      }
    }
    return null;
  }

  /**
   * Linear search on each component's Index property, not on its position in the group; for
   * example, with indices 0 and 2 present, asking for 1 returns null.
   */
  public InCylinderMixtureComponent getMixtureComponent(int index) {
    for (InCylinderMixtureComponent icmc : getMixtureComponents().getObjects()) {
      if (icmc.getIndex() == index)
        return icmc;
    }
    return null;
  }

  public void addComponent(DataBaseMaterial mixtureComponent,
    DataBaseMaterial mappedMixtureComponent,
    double massFraction) {
    NeoProperty args = new NeoProperty();
    args.put("MixtureComponent", mixtureComponent);
    args.put("MappedMixtureComponent", mappedMixtureComponent);
    args.put("MassFraction", massFraction);
    // Both materials are journaled as object references and the fraction as a double, matching the
    // parameter order.
    NeoJournableArgument argsArray[] = new NeoJournableArgument[]{
      new NeoJournalObjectArg(mixtureComponent),
      new NeoJournalObjectArg(mappedMixtureComponent),
      new NeoDoubleArg(massFraction)
    };
    methodToJournal("addComponent", argsArray);

    execute("AddInCylinderMixtureComponent", args);
  }

  /**
   * The component object itself is both the command argument and the journal argument; the group's
   * journalChild turns it into an index-based script path.
   */
  public void deleteComponent(InCylinderMixtureComponent icmc) {
    NeoProperty args = new NeoProperty();
    args.put("MixtureComponent", icmc);
    NeoJournableArgument argsArray[] = new NeoJournableArgument[]{
      new NeoJournalObjectArg(icmc)
    };
    methodToJournal("deleteComponent", argsArray);
    execute("DeleteInCylinderMixtureComponent", args);
  }

  public Simulation getSimulation() {
    return Simulation.getInstance(this);
  }

  /**
   * Calculates stochiometric air-fuel ratio of the mixture
   *
   * @param dbm     vector with the data-base materials composing the mixture
   * @param weights weight of each data-base material composing the mixture
   *
   * @return stochiometric air-fuel ratio calculated with the components
   * in the mixture
   */
  public double calculateStoicAFRatio(Vector<DataBaseMaterial> dbm,
    DoubleVector weights) {
    NeoProperty args = new NeoProperty();
    NeoCommandHelper.addClientServerObjectsTo(args, "DataBaseMaterials", dbm);
    args.put("Weights", weights);
    // Unlike calculateLHV, the response is unpacked here to the StoicAFRatio double.
    NeoProperty response = execute("CalculateStoicAFRatio", args);
    return response.getDouble("StoicAFRatio");
  }

  /**
   * Gets the data-base materials mapped from the new mixture component set.
   */
  public Vector<DataBaseMaterial> getNewMappedComponents(Collection<DataBaseMaterial> newComponents) {
    NeoProperty args = new NeoProperty();
    // The collection is copied into a new Vector before being added under NewComponents.
    NeoCommandHelper.addClientServerObjectsTo(args, "NewComponents",
      new Vector<DataBaseMaterial>(newComponents));
    NeoProperty response = execute("GetNewMappedComponents", args);
    Vector<ClientServerObjectKey> responseDBM = response.getObjectKeyVector(
      "NewMappedComponents", getObjectRegistry());
    Vector<DataBaseMaterial> mappedDBM = new Vector<DataBaseMaterial>();
    // Each returned key is resolved through the object registry; null keys stay as null entries,
    // so the result keeps one slot per key in order, e.g. [k1, null] becomes [material1, null].
    for (ClientServerObjectKey key : responseDBM) {
      if (key == null)
        mappedDBM.add(null);
      else
        mappedDBM.add((DataBaseMaterial)getObjectRegistry().getObject(key));
    }
    return mappedDBM;
  }

  @Override
  public String journalChild(ClientServerObject child) {
    // Only the component group gets a custom path, symbol.getMixtureComponents(); any other child
    // uses the inherited journaling and the prefix built here is discarded.
    String j = asJournalSymbol() + ".";

    if (child == getMixtureComponents()) {
      j += "getMixtureComponents()";
    } else {
      j = super.journalChild(child);
    }
    return j;
  }

}
