/*
 * Client-side manager for engine physics setup that links the setup user interface, the engine's
 * proxy physics continuum and server-side commands. Getters either fetch named child objects or
 * look up models in the proxy continuum's model manager. Reference values are read from the
 * default gas continuum. Mutators follow two patterns: they change a quantity locally and then
 * journal the call, or they pack a NeoProperty of arguments, journal, and run a named server
 * command. The setup panel, physics condition filter and editor builder are created lazily and
 * cached on this instance.
 */
package star.starice;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import star.annotation.Internal;
import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.base.neo.DoubleVectorArg;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoClassArgument;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.AdaptiveTimeStepModel;
import star.common.AdaptiveTimeStepProviderManager;
import star.common.AdaptiveTimeStepSolver;
import star.common.Dimensions;
import star.common.FileTable;
import star.common.Interface;
import star.common.InterfaceType;
import star.common.InterpolationOption;
import star.common.Model;
import star.common.ModelManager;
import star.common.PhysicsContinuum;
import star.common.Profile;
import star.common.ProxyProfile;
import star.common.ScalarPhysicalQuantity;
import star.common.SpqTabularScalarProfileMethod;
import star.common.Table;
import star.common.Units;
import star.common.VectorPhysicalQuantity;
import star.common.XYPlot;
import star.coremodule.SimulationProcessObject;
import star.flow.Gravity;
import star.flow.ReferenceDensity;
import star.flow.ReferencePressure;
import star.lagrangian.LagrangianMultiphaseModel;
import star.lagrangian.LagrangianPhase;
import star.lagrangian.LagrangianPhaseManager;
import star.locale.annotation.StarBean;
import star.material.ConstantMaterialPropertyMethod;
import star.material.DataBaseGas;
import star.material.DataBaseLiquid;
import star.material.Gas;
import star.material.MaterialPropertiesHolder;
import star.material.Mixture;
import star.material.MixtureComponent;
import star.material.MolecularWeightProperty;
import star.material.MultiComponentGasModel;
import star.material.SingleComponentGasModel;
import star.quickobjects.AmbientTemperature;
import star.quickobjects.InterfaceBucketType;
import star.quickobjects.PhysicsRegionType;
import star.quickobjects.QPSPhysicsInfo;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPhysicsManager;
import star.quickobjects.ui.PhysicsConditionFilter;
import star.quickobjects.ui.QuickObjectCSOEditorBuilder;
import star.quickobjects.ui.QuickPartSurfaceEditPanel;
import star.species.MassFractionProfile;
import star.starice.ui.StarIceCSOEditorBuilder;
import star.starice.ui.StarIcePhysicsConditionFilter;
import star.starice.ui.StarIcePhysicsSetupPanel;
import star.starice.ui.StarIceQPSEditPanel;

/**
 * Engine physics setup and configuration
 */
@StarBean(display = "Models", hint = "Setup Engine Models")
public class StarIcePhysicsManager extends QuickPhysicsManager {
    /**
     * Cached setup panel; it stays null until the first getSetupPanel call and is reused after
     * that.
     */
    StarIcePhysicsSetupPanel _setupPanel = null;

    /**
     * 
     * Engine physics setup and configuration
     * 
     * @param key Client Server Object Key
     */
    public StarIcePhysicsManager(ClientServerObjectKey key) {
        super(key);
    }

    /**
     * Keeps only the solid and the two gas region types, in the order PhysicsRegionType.values()
     * declares them, so every other enum constant is excluded from engine setups.
     */
    Vector<PhysicsRegionType> getAvailableRegionTypes() {
        Vector<PhysicsRegionType> types = new Vector<PhysicsRegionType>();
        for (PhysicsRegionType t : (PhysicsRegionType.values())) {
            switch (t) {
            case SOLID_REGION:
            case GAS_REGION:
            case GAS_REGION2:
                types.add(t);
                break;
            }
        }
        return types;
    }

    /**
     * Pairs the given region type with each available type, itself included, so three buckets
     * result: for GAS_REGION, one bucket each for GAS_REGION against SOLID_REGION, GAS_REGION and
     * GAS_REGION2, in enum order.
     */
    public Collection<InterfaceBucketType> getAvailableInterfaceBuckets(PhysicsRegionType regionType) {
        Vector<InterfaceBucketType> buckets = new Vector<InterfaceBucketType>();
        Vector<PhysicsRegionType> regionTypes = getAvailableRegionTypes();
        for (PhysicsRegionType t : regionTypes) {
            buckets.add(new InterfaceBucketType(regionType, t));
        }
        return buckets;
    }

    public Vector<PhysicsRegionType> getExtractVolumeRegionTypes() {
        // A new Vector is built on every call in the fixed order gas, gas 2, solid, so a caller
        // can change the result without affecting later calls.
        Vector<PhysicsRegionType> regionTypes = new Vector<PhysicsRegionType>(Arrays.asList(PhysicsRegionType.GAS_REGION,
                PhysicsRegionType.GAS_REGION2, PhysicsRegionType.SOLID_REGION));
        return regionTypes;
    }

    public PhysicsRegionType getDefaultExtractVolumeRegionType() {
        // This default is one of the three types listed by getExtractVolumeRegionTypes.
        return PhysicsRegionType.GAS_REGION;
    }

    /**
     * 
     * Returns StarIcePhysicsContinuum
     * 
     * @return StarIcePhysicsContinuum
     */
    public StarIcePhysicsContinuum getProxyPhysicsContinuum() {
        // Looks up the child registered under this name and casts it, so the child must be a
        // StarIcePhysicsContinuum; most model lookups in this class go through this continuum.
        return ((StarIcePhysicsContinuum) getClientServerObject("ProxyPhysicsContinuum"));
    }

    /**
     * 
     * Returns StarIceAutoTimestepSettingsManager
     * 
     * @return StarIceAutoTimestepSettingsManager
     */
    public StarIceAutoTimestepSettingsManager getAutoTimestepSettingsManager() {
        return ((StarIceAutoTimestepSettingsManager) getClientServerObject("AutoTimestepSettingsManager"));
    }

    /**
     * Returns N2 Mass Fraction
     * 
     * @return N2 Mass Fraction
     */
    public double getN2MassFraction() {
        // Read from the server-side property of this name; this class has no setter for it.
        return getDouble("N2MassFraction");
    }

    /**
     * Returns O2 Mass Fraction
     * 
     * @return O2 Mass Fraction
     */
    public double getO2MassFraction() {
        return getDouble("O2MassFraction");
    }

    @Override
    public StarIcePhysicsSetupPanel getSetupPanel() {
        // On the first call the panel is constructed; on later calls the same instance is kept and
        // makePanel runs on it again, so every request rebuilds the cached panel's contents.
        if (_setupPanel == null) {
            _setupPanel = new StarIcePhysicsSetupPanel(this);
        } else {
            _setupPanel.makePanel();
        }
        return _setupPanel;
    }

    public PhysicsConditionFilter getPhysicsConditionFilter() {
        // The filter field comes from the superclass and is created once, as the StarIce-specific
        // filter type.
        if (_physicsConditionsFilter == null) {
            _physicsConditionsFilter = new StarIcePhysicsConditionFilter();
        }
        return _physicsConditionsFilter;
    }

    public QuickObjectCSOEditorBuilder getEditorBuilder() {
        // offer mass fraction profiles only while a combustion model is active
        if (_physicsConditionsFilter instanceof StarIcePhysicsConditionFilter) {
            // This block runs only after getPhysicsConditionFilter has installed the StarIce
            // filter; before that the filter contents are left as they are.
            StarIcePhysicsContinuum sipc = getStarIceEngine().getStarIcePhysicsContinuum();
            // hasModel yields null when the combustion model is absent, which selects the removal
            // branch below.
            StarIceCombustionModel iccm = (StarIceCombustionModel) sipc.getModelManager()
                    .hasModel(StarIceCombustionModel.class);
            if (iccm != null) {
                ((StarIcePhysicsConditionFilter) _physicsConditionsFilter).getFilter().add(MassFractionProfile.class);
            } else {
                ((StarIcePhysicsConditionFilter) _physicsConditionsFilter).getFilter()
                        .remove(MassFractionProfile.class);
            }
        }
        // The builder is created once, but the filter update above still runs on every call, so
        // the offered profile types track the current combustion model.
        if (_editorBuilder == null) {
            _editorBuilder = new StarIceCSOEditorBuilder(getSimulation(), getQuickManager());
        }
        return _editorBuilder;
    }

    /**
     * Returns StarIceRegionDataManager
     * 
     * @return StarIceRegionDataManager
     */
    public StarIceRegionDataManager getStarIceRegionDataManager() {
        return ((StarIceRegionDataManager) getClientServerObject("RegionDataManager"));
    }

    /**
     * Has an empty body, so region-creation notifications change nothing in this manager.
     */
    public void newRegionCreated(NeoProperty props) {
    }

    /**
     * 
     * Enable/Disable gravity
     * 
     * @param gravityOn Gravity enabled if True, otherwise disabled
     */
    public void setGravityOn(boolean gravityOn) {
        // The call is journaled before the region data manager applies it, so the journal records
        // it even if the delegated call fails.
        NeoJournableArgument[] argsArray = { new NeoBoolArg(gravityOn) };
        methodToJournal("setGravityOn", argsArray);

        getStarIceRegionDataManager().setGravityOn(gravityOn);
    }

    /**
     * Set Gas Model
     * 
     * @param gasModel Type of Gas Model
     */
    public void setGasModel(String gasModel) {
        NeoJournableArgument[] argsArray = { new NeoStringArg(gasModel) };
        methodToJournal("setGasModel", argsArray);

        // The model name is passed on unchanged; this method does not validate it.
        getStarIceRegionDataManager().setGasModel(gasModel);

    }

    /**
     * Returns reference pressure
     * 
     * @return reference pressure
     */
    public ScalarPhysicalQuantity getReferencePressure() {
        // Requires a default gas continuum; the result is null when that continuum's reference
        // values hold no ReferencePressure.
        PhysicsContinuum c = hasDefaultGasContinuum();
        return (ScalarPhysicalQuantity) c.getReferenceValues().has(ReferencePressure.class);
    }

    /**
     * Set Reference Pressure
     * 
     * @param value Reference Pressure
     * @param units Unit
     */
    public void setReferencePressure(double value, Units units) {
        ScalarPhysicalQuantity pressure = getReferencePressure();
        // With no reference pressure present, nothing is changed, but the call below is still
        // journaled.
        if (pressure != null) {
            pressure.setValueSilently(value);
            pressure.setUnitsSilently(units);
        }

        // Units goes straight into the journal argument array, so Units itself must be a
        // NeoJournableArgument.
        NeoJournableArgument[] argsArray = { new NeoDoubleArg(value), units };
        methodToJournal("setReferencePressure", argsArray);
    }

    /**
     * Returns reference density
     * 
     * @return reference density
     */
    public ScalarPhysicalQuantity getReferenceDensity() {
        // Same lookup as getReferencePressure, with the ReferenceDensity class; null when absent.
        PhysicsContinuum c = hasDefaultGasContinuum();
        return (ScalarPhysicalQuantity) c.getReferenceValues().has(ReferenceDensity.class);
    }

    /**
     * Set Reference Density
     * 
     * @param value Reference Density
     * @param units Unit
     */
    public void setReferenceDensity(double value, Units units) {
        ScalarPhysicalQuantity density = getReferenceDensity();
        // With no reference density present, only the journal entry is written.
        if (density != null) {
            density.setValueSilently(value);
            density.setUnitsSilently(units);
        }

        NeoJournableArgument[] argsArray = { new NeoDoubleArg(value), units };
        methodToJournal("setReferenceDensity", argsArray);
    }

    /**
     * Returns Gravity Vector
     * 
     * @return Gravity vector--direction of acceleration due to gravity
     */
    public VectorPhysicalQuantity getGravityVector() {
        // Requires a default gas continuum; returns the gravity vector quantity from its reference
        // values, or null if there is none.
        PhysicsContinuum c = hasDefaultGasContinuum();
        return (VectorPhysicalQuantity) c.getReferenceValues().has(Gravity.class);
    }

    /**
     * Set Gravity Vector
     * 
     * @param vector Gravity vector
     * @param units  Unit
     */
    public void setGravityVector(DoubleVector vector, Units units) {
        VectorPhysicalQuantity gravity = getGravityVector();

        if (gravity != null) {
            // The vector is written through the generic "Vector" property of the quantity, and its
            // units are set afterwards.
            gravity.setSilently("Vector", vector);
            gravity.setUnitsSilently(units);
        }

        // The vector is wrapped in a DoubleVectorArg so it can be written as a journal argument.
        NeoJournableArgument[] argsArray = { new DoubleVectorArg(vector), units };
        methodToJournal("setGravityVector", argsArray);
    }

    /**
     * Returns Default Ambient Temperature
     * 
     * @return AmbientTemperature
     */
    public AmbientTemperature getDefaultAmbientTemperature() {
        // Unlike the three getters above, this searches this manager's own reference values, by
        // fully qualified class name, not those of the gas continuum.
        return (AmbientTemperature) getReferenceValues().hasObjectOfClass("star.quickobjects.AmbientTemperature");
    }

    /**
     * Set default ambient temperature
     * 
     * @param value default ambient temperature
     * @param units Unit
     */
    public void setDefaultAmbientTemperature(double value, Units units) {
        AmbientTemperature ambTemp = getDefaultAmbientTemperature();
        // The result of the lookup is used without a null check, so an AmbientTemperature must
        // already exist in the reference values.
        ambTemp.setValueSilently(value, units);

        NeoJournableArgument[] argsArray = { new NeoDoubleArg(value), units };
        methodToJournal("setDefaultAmbientTemperature", argsArray);
    }

    /**
     * Set default interface conditions
     * 
     * @param i    Server and client side model interface
     * @param type Interface type
     */
    public void setDefaultInterfaceConditions(Interface i, InterfaceType type) {
        // The interface and its type go to the server in one command; this method writes no
        // journal entry of its own.
        NeoProperty args = new NeoProperty();
        args.put("Interface", i);
        args.put("InterfaceType", type);
        execute("SetStarIceDefaultInterfaceConditions", args);
    }

    /**
     * Returns type of physics solving algorithm
     * 
     * @return Type of physics solving algorithm
     */
    public int getPhysicsSolveMode() {
        // The mode is stored under the "PhysicsSolveTag" property, and the server defines what
        // each integer means.
        return getInt("PhysicsSolveTag");
    }

    /**
     * 
     * Sets type of physics solving algorithm
     * 
     * @param mode Type of physics solving algorithm
     */
    public void setPhysicsSolveMode(int mode) {
        set("PhysicsSolveTag", mode);
    }

    /**
     * @deprecated Use *setWallTreatmentFormulation(int,int)* instead
     */
    @Deprecated
    public void setAngelbergerFormulation(int formulation) {
        // Maps the old single-argument form: 0 turns treatment off, GASOLINE (1) and DIESEL (2)
        // select Angelberger with that fuel variant, and any other value changes nothing.
        if (formulation == 0) {
            setWallTreatmentFormulation(NO_TREATMENT);
        } else if (formulation == GASOLINE) {
            setWallTreatmentFormulation(ANGELBERGER_FORMULATION, GASOLINE);
        } else if (formulation == DIESEL) {
            setWallTreatmentFormulation(ANGELBERGER_FORMULATION, DIESEL);
        }
    }

    /**
     * Two value sets reuse the same numbers: OFF, GASOLINE and DIESEL pick the Angelberger fuel
     * variant, while NO_TREATMENT, ANGELBERGER_FORMULATION and GRUMO_UNIMORE pick the wall
     * treatment. For example, 1 means GASOLINE in one set and ANGELBERGER_FORMULATION in the
     * other.
     */
    public static int OFF = 0;
    public static int GASOLINE = 1;
    public static int DIESEL = 2;
    public static int NO_TREATMENT = 0;
    public static int ANGELBERGER_FORMULATION = 1;
    public static int GRUMO_UNIMORE = 2;

    /**
     * 
     * Sets wall treatment formulation, using {@value #GASOLINE} as Angelberger
     * formulation
     * 
     * @param wtFormulation Value should be {@value #NO_TREATMENT},
     *                      {@value #ANGELBERGER_FORMULATION}, or
     *                      {@value #GRUMO_UNIMORE}
     */

    public void setWallTreatmentFormulation(int wtFormulation) {
        // Supplies GASOLINE as the Angelberger variant; the server receives it even when
        // wtFormulation does not select Angelberger.
        setWallTreatmentFormulation(wtFormulation, GASOLINE);
    }

    /**
     * Sets wall treatment formulation
     * 
     * @param wtFormulation Value should be {@value #NO_TREATMENT},
     *                      {@value #ANGELBERGER_FORMULATION}, or
     *                      {@value #GRUMO_UNIMORE}
     * @param aFormulation  Angelberger formulation. Valid only if wtFormulation is
     *                      set to {@value #ANGELBERGER_FORMULATION}. Value should
     *                      be {@value #GASOLINE} or {@value #DIESEL}.
     * 
     * 
     */
    public void setWallTreatmentFormulation(int wtFormulation, int aFormulation) {
        NeoProperty args = new NeoProperty();
        // The server command receives both integers, whatever wtFormulation is.
        args.put("StarIcePhysicsManager", this);
        args.put("WallTreatmentFormulation", wtFormulation);
        args.put("AngelbergerFormulation", aFormulation);

        // Journal
        String journalString = asJournalSymbol() + ".setWallTreatmentFormulation(";
        // The journal line is built by hand so that replay scripts use the constant names and not
        // raw numbers. For example, (1, 2) becomes
        // "<symbol>.setWallTreatmentFormulation(StarIcePhysicsManager.ANGELBERGER_FORMULATION,StarIcePhysicsManager.DIESEL);".
        if (wtFormulation == NO_TREATMENT) {
            journalString += "StarIcePhysicsManager.NO_TREATMENT);";
        } else if (wtFormulation == GRUMO_UNIMORE) {
            journalString += "StarIcePhysicsManager.GRUMO_UNIMORE);";
        } else if (wtFormulation == ANGELBERGER_FORMULATION) {
            journalString += "StarIcePhysicsManager.ANGELBERGER_FORMULATION,";
            // Any Angelberger variant other than GASOLINE is journaled as DIESEL.
            if (aFormulation == GASOLINE) {
                journalString += "StarIcePhysicsManager.GASOLINE);";
            } else {
                journalString += "StarIcePhysicsManager.DIESEL);";
            }
        }
        // The journal entry is written before the server command runs.
        NeoJournal.getJournal(this).add(journalString);

        execute("SetWallTreatmentFormulation", args);

    }

    /**
     * Returns type of wall treatment method
     * 
     * @return Type of wall treatment method. Options are {@value #NO_TREATMENT},
     *         {@value #ANGELBERGER_FORMULATION}, or {@value #GRUMO_UNIMORE}
     */
    public int getWallTreatmentFormulation() {
        // Returns the value last stored on the server, which is one of the wall treatment
        // constants above.
        return getInt("WallTreatmentFormulation");
    }

    /**
     * Returns Angelberger formulation
     * 
     * @return Angelberger formulation. Options are {@value #GASOLINE} or
     *         {@value #DIESEL}
     */
    public int getAngelbergerFormulation() {
        // Returns the stored fuel variant; it is meaningful only while the wall treatment is
        // ANGELBERGER_FORMULATION.
        return getInt("AngelbergerFormulation");
    }

    @Internal
    public double getProposedTimeStep(double crankAngle) {
        // Asks the server for the in-cylinder time step at one crank angle and returns the
        // "ProposedTimeStep" value from the reply. Nothing is journaled.
        NeoProperty args = new NeoProperty();
        args.put("StarIcePhysicsManager", this);
        args.put("CrankAngle", crankAngle);

        NeoProperty response = execute("GetInCylinderProposedTimeStep", args);
        return response.getDouble("ProposedTimeStep");
    }

    /**
     * Enables or disables time step control, adding a _StarIceTimeStepProvider_
     * if none exists
     * 
     * @param state True or False
     * 
     * @return _AdaptiveTimeStepSolver_
     */

    public AdaptiveTimeStepSolver enableTimeStepControl(boolean state) {
        // The enable flag goes to the server, and the call is journaled before it runs.
        NeoProperty args = new NeoProperty();
        args.put("StarIcePhysicsManager", this);
        args.put("Enabled", state);
        // Journal
        NeoJournableArgument[] argsArray = { new NeoBoolArg(state) };
        methodToJournal("enableTimeStepControl", argsArray);

        // executeAndWait is used because the reply's model and solver objects are read right after
        // the command.
        NeoProperty response = executeAndWait("EnableTimeStepControl", args);
        // A provider is added only when the server reports a time step control model.
        if (response.containsKey("TimeStepControlModel")) {
            AdaptiveTimeStepModel adaptiveTimeStepModel = (AdaptiveTimeStepModel) response
                    .getObject("TimeStepControlModel", getObjectRegistry());
            AdaptiveTimeStepProviderManager adaptiveTimeStepProviderManager = adaptiveTimeStepModel
                    .getTimeStepProviderManager();
            // The emptiness check stops repeated enabling from adding a second
            // StarIceTimeStepProvider.
            if (adaptiveTimeStepProviderManager.getObjectsOf(StarIceTimeStepProvider.class).isEmpty()) {
                adaptiveTimeStepProviderManager.createObject(StarIceTimeStepProvider.class, false);
            }
        }

        // Returns the solver from the reply, or null when the reply holds none.
        if (response.containsKey("TimeStepControlSolver")) {
            return (AdaptiveTimeStepSolver) response.getObject("TimeStepControlSolver", getObjectRegistry());
        }
        return null;
    }

    public QuickPartSurfaceEditPanel getQuickPartSurfaceEditPanel(Vector<QuickPartSurface> vQPS,
            Vector<QPSPhysicsInfo> info, SimulationProcessObject simObj) {
        // A new StarIce-specific edit panel is built on each call; it is not cached.
        return new StarIceQPSEditPanel(vQPS, info, simObj);
    }

    @Override
    public String journalChild(ClientServerObject child) {
        // Finds the journal expression for a child by identity comparison against each accessor in
        // turn, so the first match wins; for the air material it yields
        // "<symbol>.getAirMaterial()". Each comparison fetches the object again, and the model
        // getters give null when their model is absent.
        String j = asJournalSymbol() + ".";
        if (child == getStarIceRegionDataManager()) {
            j += "getStarIceRegionDataManager()";
        } else if (child == getAutoTimestepSettingsManager()) {
            j += "getAutoTimestepSettingsManager()";
        } else if (child == getAirMaterial()) {
            j += "getAirMaterial()";
        } else if (child == getFuelLiquidMaterial()) {
            j += "getFuelLiquidMaterial()";
        } else if (child == getFuelVaporMaterial()) {
            j += "getFuelVaporMaterial()";
        } else if (child == getGravityModel()) {
            j += "getGravityModel()";
        } else if (child == getStarIceReitzDiwakarModel()) {
            j += "getStarIceReitzDiwakarModel()";
        } else if (child == getInCylinderKhrtModel()) {
            j += "getInCylinderKhrtModel()";
        } else if (child == getStarIceECFM3ZModel()) {
            j += "getStarIceECFM3ZModel()";
        } else if (child == getInCylinderHuhAtomizationModel()) {
            j += "getInCylinderHuhAtomizationModel()";
        } else {
            // Children with no match use the superclass expression, which replaces the prefix
            // built above.
            j = super.journalChild(child);
        }
        return j;
    }

    /**
     * Returns MolecularWeightProperty for air
     * 
     * @return MolecularWeightProperty
     */
    public ConstantMaterialPropertyMethod getMolecularWeightProperty() {
        // Finds the molecular weight method of the gas. A single-component gas model takes
        // priority. Otherwise the multi-component mixture is used, preferring the air material
        // over the mixture's first component. Returns null when there is no gas continuum or
        // neither model is present.
        ConstantMaterialPropertyMethod constantMaterialPropertyMethod = null;
        PhysicsContinuum gasCont = hasDefaultGasContinuum();
        if (gasCont != null) {
            SingleComponentGasModel singleGasModel = ((SingleComponentGasModel) gasCont.getModelManager()
                    .hasModel(SingleComponentGasModel.class));
            MultiComponentGasModel multiGasModel = ((MultiComponentGasModel) gasCont.getModelManager()
                    .hasModel(MultiComponentGasModel.class));

            if (singleGasModel != null) {
                // The single-component material must be a Gas, and its molecular weight method
                // must be a constant method, or the casts fail.
                Gas s = (Gas) singleGasModel.getMaterial();
                constantMaterialPropertyMethod = (ConstantMaterialPropertyMethod) ((MolecularWeightProperty) s
                        .getMaterialProperties().getMaterialProperty(MolecularWeightProperty.class)).getMethod();
            } else if (multiGasModel != null) {
                Mixture mixture = multiGasModel.getMixture();
                // The air material is cast to a MixtureComponent, so under the multi-component
                // model it must be a mixture component or null.
                MixtureComponent s = (MixtureComponent) getAirMaterial();
                // The first component, in the collection's iteration order, is used only when
                // there is no air material and the mixture is non-empty; an empty mixture leaves s
                // null, and the method then returns null.
                if (s == null)
                    if (mixture.getComponents().getNumberOfComponents() > 0)
                        s = ((MixtureComponent) mixture.getComponents().getObjects().toArray()[0]);
                if (s != null)
                    constantMaterialPropertyMethod = (ConstantMaterialPropertyMethod) ((MolecularWeightProperty) s
                            .getMaterialProperties().getMaterialProperty(MolecularWeightProperty.class)).getMethod();
            }

        }
        return constantMaterialPropertyMethod;
    }

    /**
     * Sets MolecularWeightProperty for air
     * 
     * @param value MolecularWeightProperty
     * @param units Unit
     */
    public void setMolecularWeightProperty(double value, Units units) {
        // Units are set before the value. When no constant method is found, the call is only
        // journaled.
        ConstantMaterialPropertyMethod constantMaterialPropertyMethod = getMolecularWeightProperty();
        if (constantMaterialPropertyMethod != null) {
            constantMaterialPropertyMethod.getQuantity().setUnitsSilently(units);
            constantMaterialPropertyMethod.getQuantity().setValueSilently(value);
        }

        NeoJournableArgument[] argsArray = { new NeoDoubleArg(value), units };
        methodToJournal("setMolecularWeightProperty", argsArray);
    }

    /**
     * Returns physics value order
     * 
     * @param cso Client Server Object
     * @return Physics value order
     */
    @Override
    public int getPhysicsValueOrder(ClientServerObject cso) {
        // Orders proxy profiles with a temperature source before those with a pressure source (2
        // versus 1). The match needs exactly temperature^1 or pressure^1, so any other dimension
        // set, such as pressure per time, falls through to the superclass order.
        if (cso instanceof ProxyProfile) {
            ProxyProfile proxyProfile = (ProxyProfile) cso;
            Dimensions pressureDims = new Dimensions();
            pressureDims.setPressure(1);
            Dimensions temperatureDims = new Dimensions();
            temperatureDims.setTemperature(1);
            if (proxyProfile.getSourceProfile().getDimensions().equals(temperatureDims))
                return 2;
            else if (proxyProfile.getSourceProfile().getDimensions().equals(pressureDims))
                return 1;
        }
        return super.getPhysicsValueOrder(cso);
    }

    /**
     * Returns true if the single fuel model is selected
     * 
     * @return true if the single fuel model is selected
     */
    public boolean isSingleFuelSelected() {

        // True exactly when the proxy continuum holds a StarIceFuelCountSingleModel; otherwise a
        // multi-fuel setup is assumed elsewhere.
        StarIcePhysicsContinuum starIcePhysicsCont = getProxyPhysicsContinuum();
        StarIceFuelCountSingleModel singleModel = (StarIceFuelCountSingleModel) starIcePhysicsCont.getModelManager()
                .hasModel(StarIceFuelCountSingleModel.class);

        return singleModel != null;
    }

    /**
     * Returns StarIce Engine
     * 
     * @return StarIceEngine
     */
    public StarIceEngine getStarIceEngine() {
        // The parent of this manager must be a StarIceEngine, or the cast fails.
        return (StarIceEngine) getParent();
    }

    @Deprecated
    public void setFuelLiquidMaterial(DataBaseLiquid ldbm) {
        StarIceEngine engine = getStarIceEngine();
        InCylinderMixtureManager mixMgr = engine.getInCylinderMixtureManager();
        // Only fuel mixtures, and only their component at index 0, are changed. The new liquid is
        // paired with the vapor database material already mapped, and the mass fraction is kept.
        for (InCylinderMixture mix : mixMgr.getObjects()) {
            if (mix.isFuel()) {
                InCylinderMixtureComponent icmc = mix.getMixtureComponent(0);
                if (icmc != null) {
                    MixtureComponent mappedMixtureComponent = icmc
                            .hasMappedMixtureComponent();
                    // Components without a mapped mixture component are left unchanged.
                    if (mappedMixtureComponent != null) {
                        icmc.setComponent(ldbm, mappedMixtureComponent.getDataBaseMaterial(),
                                icmc.getMassFraction());
                    }
                }
            }
        }
    }

    @Deprecated
    public void setFuelVaporMaterial(DataBaseGas gdbm) {
        StarIceEngine engine = getStarIceEngine();
        InCylinderMixtureManager mixMgr = engine.getInCylinderMixtureManager();
        // The mirror image of setFuelLiquidMaterial: the new vapor material replaces the old one,
        // while component 0's existing liquid material and mass fraction are kept.
        for (InCylinderMixture mix : mixMgr.getObjects()) {
            if (mix.isFuel()) {
                InCylinderMixtureComponent icmc = mix.getMixtureComponent(0);
                if ((icmc != null) && (icmc.hasMixtureComponent() != null)) {
                    icmc.setComponent(icmc.hasMixtureComponent().getDataBaseMaterial(), gdbm,
                            icmc.getMassFraction());
                }
            }
        }
    }

    public MaterialPropertiesHolder getAirMaterial() {
        // Named child lookup; journalChild compares against it and getMolecularWeightProperty
        // prefers it.
        return ((MaterialPropertiesHolder) getClientServerObject("AirMaterial"));
    }

    public MaterialPropertiesHolder getFuelLiquidMaterial() {
        // The first StarIceFuelCountSingleModel found supplies the liquid material; with no
        // single-fuel model the result is null.
        for (Model m : getProxyPhysicsContinuum().getModelManager().getObjects()) {
            if (m instanceof StarIceFuelCountSingleModel) {
                StarIceFuelCountSingleModel sifcsm = (StarIceFuelCountSingleModel) m;
                return sifcsm.getFuelLiquidMaterial();
            }
        }
        return null;
    }

    public MaterialPropertiesHolder getFuelVaporMaterial() {
        // Same search as getFuelLiquidMaterial, returning that model's vapor material, or null
        // without a single-fuel model.
        for (Model m : getProxyPhysicsContinuum().getModelManager().getObjects()) {
            if (m instanceof StarIceFuelCountSingleModel) {
                StarIceFuelCountSingleModel sifcsm = (StarIceFuelCountSingleModel) m;
                return sifcsm.getFuelVaporMaterial();
            }
        }
        return null;
    }

    /**
     * @deprecated Use *setStarIceProfile(Profile,Class,Table,String,String,Units,
     *             Units,int,String)* instead
     */
    @Deprecated
    public void setStarIceProfile(Profile profile, Class clazz, Table table, String xColumnName, String yColumnName,
            Units xUnits, Units yUnits, String independentVariable) {
        // The older signature defaults to linear interpolation.
        setStarIceProfile(profile, clazz, table, xColumnName, yColumnName, xUnits, yUnits,
                InterpolationOption.Type.LINEAR.getValue(), independentVariable);
    }

    /**
     * 
     * Creates or modifies a StarIce profile
     * 
     * @param profile             Profile object
     * @param clazz               Java Class for constructing the profile
     * @param table               Table object data pertaining to the profile
     * @param xColumnName         X-column name
     * @param yColumnName         Y-column name
     * @param xUnits              X Units
     * @param yUnits              Y Units
     * @param interp              Interpolation type
     * @param independentVariable Independent Variable for profile to be based on
     */
    public void setStarIceProfile(Profile profile, Class clazz, Table table, String xColumnName,
            String yColumnName, Units xUnits, Units yUnits, int interp, String independentVariable) {
        NeoProperty args = new NeoProperty();
        args.put("StarIcePhysicsManager", this);
        args.put("Profile", profile);
        // Only the class name goes to the server, while the journal records the class itself;
        // clazz must not be null.
        args.put("ProfileClass", clazz.getName());
        args.put("Table", table);
        args.put("XColumnName", xColumnName);
        args.put("YColumnName", yColumnName);
        args.put("XUnits", xUnits);
        args.put("YUnits", yUnits);
        args.put("InterpolationOption", interp);
        args.put("IndependentVariable", independentVariable);

        NeoJournableArgument[] argsArray = { new NeoJournalObjectArg(profile), new NeoClassArgument(clazz),
                new NeoJournalObjectArg(table), new NeoStringArg(xColumnName),
                new NeoStringArg(yColumnName), new NeoJournalObjectArg(xUnits), new NeoJournalObjectArg(yUnits),
                new NeoIntArg(interp), new NeoStringArg(independentVariable) };
        methodToJournal("setStarIceProfile", argsArray);

        // The journal entry is written before the server builds or updates the profile.
        execute("SetStarIceProfile", args);
    }

    /**
     * Creates StarIce specific profile file table
     *
     * @param path       Path of profile file table
     * @param parentCSO  Parent Client Server Object
     * @param plotName   Name of the plot
     * @return FileTable
     */
    public FileTable createProfileFileTable(String path, ClientServerObject parentCSO, String plotName) {
        // The file table overloads fill in defaults step by step. A call with path, parent and
        // "Plot" becomes dropletDiameterKey "", plotKey "Plot", surface null, coordinate system ""
        // and data column "".
        return createProfileFileTable(path, parentCSO, plotName, "");
    }

    /**
     * Creates StarIce specific profile file table
     * 
     * @param path                Path of profile file table
     * @param parentCSO           Parent Client Server Object
     * @param plotName            Name of the plot
     * @param dropletDiameterKey  Key
     * @return FileTable
     */
    public FileTable createProfileFileTable(String path, ClientServerObject parentCSO, String plotName,
            String dropletDiameterKey) {
        // The plot key defaults to the plot name.
        return createProfileFileTable(path, parentCSO, plotName, dropletDiameterKey, plotName);
    }

    /**
     * Creates StarIce specific profile file table
     * 
     * @param path                Path of profile file table
     * @param parentCSO           Parent Client Server Object
     * @param plotName            Name of the plot
     * @param dropletDiameterKey  Key
     * @param plotKey             Key
     * @return FileTable
     */
    public FileTable createProfileFileTable(String path, ClientServerObject parentCSO, String plotName,
            String dropletDiameterKey, String plotKey) {
        // No surface is given, and the coordinate system and data column are empty.
        return createProfileFileTable(path, parentCSO, plotName, dropletDiameterKey, plotKey, null, "", "");
    }

    /**
     * Creates StarIce specific profile file table
     * 
     * @param path                Path of profile file table
     * @param parentCSO           Parent Client Server Object
     * @param plotName            Name of the plot
     * @param dropletDiameterKey  Key
     * @param plotKey             Key
     * @param surface             QuickPartSurface
     * @param coordinateSystem    Coordinate system
     * @param dataColumn          Data column
     * @return FileTable
     */
    public FileTable createProfileFileTable(String path, ClientServerObject parentCSO, String plotName,
            String dropletDiameterKey, String plotKey, QuickPartSurface surface, String coordinateSystem,
            String dataColumn) {
        NeoProperty args = new NeoProperty();
        args.put("StarIcePhysicsManager", this);
        args.put("FilePath", path);
        args.put("ParentCSO", parentCSO);
        args.put("PlotName", plotName);
        args.put("DropletDiameterKey", dropletDiameterKey);
        args.put("PlotKey", plotKey);
        // A null surface is put into the arguments and into the journal unchanged.
        args.put("QuickPartSurface", surface);
        args.put("CoordinateSystem", coordinateSystem);
        args.put("DataColumn", dataColumn);

        NeoJournableArgument[] argsArray = { new NeoStringArg(path), new NeoJournalObjectArg(parentCSO),
                new NeoStringArg(plotName), new NeoStringArg(dropletDiameterKey),
                new NeoStringArg(plotKey), new NeoJournalObjectArg(surface),
                new NeoStringArg(coordinateSystem), new NeoStringArg(dataColumn) };
        methodToJournal("createProfileFileTable", argsArray);

        NeoProperty response = execute("CreateStarIceProfileFileTable", args);
        // Returns the table created by the server, or null when the reply holds none.
        if (response.containsKey("FileTable")) {
            return (FileTable) response.getObject("FileTable", getObjectRegistry());
        }

        return null;
    }

    /**
     * Creates StarIce specific profile plot
     * 
     * @param parentCSO Parent Client Server Object
     * @param plotName  Name of the plot
     * @return XYPlot
     */
    public XYPlot createProfilePlot(ClientServerObject parentCSO, String plotName) {
        // Here, too, the plot key defaults to the plot name.
        return createProfilePlot(parentCSO, plotName, plotName);
    }

    /**
     * Creates StarIce specific profile plot
     * 
     * @param parentCSO Parent Client Server Object
     * @param plotName  Name of the plot
     * @param plotKey   Plot Key
     * @return XYPlot
     */
    public XYPlot createProfilePlot(ClientServerObject parentCSO, String plotName, String plotKey) {
        NeoProperty args = new NeoProperty();
        args.put("StarIcePhysicsManager", this);
        args.put("ParentCSO", parentCSO);
        args.put("PlotName", plotName);
        args.put("PlotKey", plotKey);

        NeoJournableArgument[] argsArray = { new NeoJournalObjectArg(parentCSO), new NeoStringArg(plotName),
                new NeoStringArg(plotKey) };
        methodToJournal("createProfilePlot", argsArray);

        NeoProperty response = execute("CreateStarIceProfilePlot", args);
        // Returns the plot created by the server, or null when the reply has no "XYPlot" key.
        if (response.containsKey("XYPlot")) {
            return (XYPlot) response.getObject("XYPlot", getObjectRegistry());
        }

        return null;
    }

    /**
     * Returns whether a preview displayer exists
     * 
     * @return Boolean if preview display exists
     */
    public boolean hasPreviewDisplayer() {
        // Sends no arguments; the result depends only on whether the reply contains the key, not
        // on its value.
        NeoProperty response = execute("HasPreviewDisplayer");
        if (response.containsKey("PreviewDisplayer")) {
            return true;
        }

        return false;
    }

    /**
     * Creates PreviewDisplayer
     */
    public void createPreviewDisplayer() {
        NeoProperty args = new NeoProperty();
        args.put("StarIcePhysicsManager", this);

        // Journaled without arguments, since the only server argument is this manager itself.
        methodToJournal("createPreviewDisplayer");

        execute("CreatePreviewDisplayer", args);
    }

    /**
     * Destroy preview displayer
     */
    public void destroyPreviewDisplayer() {
        NeoProperty args = new NeoProperty();
        args.put("StarIcePhysicsManager", this);

        methodToJournal("destroyPreviewDisplayer");

        execute("DestroyPreviewDisplayer", args);
    }

    /**
     * Updates preview displayer using quickpartsurfaces
     * 
     * @param surfaces             QuickPartSurface vector
     * @param tableName            Table name
     * @param coordinateSystemName Coordinate system name
     * @param dataColumnName       Data column name
     */
    public void updatePreviewDisplayer(Vector<QuickPartSurface> surfaces, String tableName,
            String coordinateSystemName, String dataColumnName) {
        NeoProperty args = new NeoProperty();
        args.put("StarIcePhysicsManager", this);
        // Multiple surfaces go under "QuickPartSurfaces", while the single-surface overload uses
        // "QuickPartSurface"; both run the same server command and journal the same method name.
        NeoCommandHelper.addClientServerObjectsTo(args, "QuickPartSurfaces", surfaces);

        args.put("TableName", tableName);
        args.put("CoordinateSystemName", coordinateSystemName);
        args.put("DataColumnName", dataColumnName);

        NeoJournableArgument[] argsArray = { new NeoJournalObjectVectorArg(surfaces), new NeoStringArg(tableName),
                new NeoStringArg(coordinateSystemName), new NeoStringArg(dataColumnName) };
        methodToJournal("updatePreviewDisplayer", argsArray);

        execute("UpdatePreviewDisplayer", args);
    }

    /**
     * Updates preview displayer using quickpartsurface
     * 
     * @param surface              QuickPartSurface
     * @param tableName            Table name
     * @param coordinateSystemName Coordinate system name
     * @param dataColumnName       Data column name
     */
    public void updatePreviewDisplayer(QuickPartSurface surface,
            String tableName, String coordinateSystemName, String dataColumnName) {

        NeoProperty args = new NeoProperty();
        args.put("StarIcePhysicsManager", this);
        // A single surface is sent under its own key, unlike the vector overload.
        args.put("QuickPartSurface", surface);

        args.put("TableName", tableName);
        args.put("CoordinateSystemName", coordinateSystemName);
        args.put("DataColumnName", dataColumnName);

        NeoJournableArgument[] argsArray = { new NeoJournalObjectArg(surface), new NeoStringArg(tableName),
                new NeoStringArg(coordinateSystemName), new NeoStringArg(dataColumnName) };
        methodToJournal("updatePreviewDisplayer", argsArray);

        execute("UpdatePreviewDisplayer", args);
    }

    /**
     * Set PreviewDisplayer Visibility
     * 
     * @param show True or False
     */
    public void setPreviewDisplayerVisibility(boolean show) {
        NeoProperty args = new NeoProperty();
        args.put("StarIcePhysicsManager", this);
        // Only toggles visibility; the displayer must already exist on the server side to take
        // effect.
        args.put("Show", show);

        NeoJournableArgument[] argsArray = { new NeoBoolArg(show) };
        methodToJournal("setPreviewDisplayerVisibility", argsArray);

        execute("SetPreviewDisplayerVisibility", args);
    }

    /**
     * The arguments are ignored; only observers of this manager are notified.
     */
    public void notifyChildrenChanged(NeoProperty args) {
        // propagate delayed notification
        getChangedObservable().notifyObservers();
    }

    private StarIceGravityModel getGravityModel() {
        // The private model getters below each return null when their model is absent from the
        // proxy continuum; journalChild is what uses them.
        ModelManager modelManager = getProxyPhysicsContinuum().getModelManager();
        return (StarIceGravityModel) modelManager.hasModel(StarIceGravityModel.class);
    }

    private StarIceReitzDiwakarModel getStarIceReitzDiwakarModel() {
        ModelManager modelManager = getProxyPhysicsContinuum().getModelManager();
        return (StarIceReitzDiwakarModel) modelManager.hasModel(StarIceReitzDiwakarModel.class);
    }

    private InCylinderKhrtModel getInCylinderKhrtModel() {
        ModelManager modelManager = getProxyPhysicsContinuum().getModelManager();
        return (InCylinderKhrtModel) modelManager.hasModel(InCylinderKhrtModel.class);
    }

    private StarIceECFM3ZModel getStarIceECFM3ZModel() {
        ModelManager modelManager = getProxyPhysicsContinuum().getModelManager();
        return (StarIceECFM3ZModel) modelManager.hasModel(StarIceECFM3ZModel.class);
    }

    private InCylinderHuhAtomizationModel getInCylinderHuhAtomizationModel() {
        ModelManager modelManager = getProxyPhysicsContinuum().getModelManager();
        return (InCylinderHuhAtomizationModel) modelManager
                .hasModel(InCylinderHuhAtomizationModel.class);
    }

    /**
     * Returns Lagrangian Phase
     * 
     * @return LagrangianPhase
     */
     public LagrangianPhase hasLagrangianPhase() {
        // Returns the first phase in the phase manager's iteration order, or null when there is no
        // gas continuum or no phase. The Lagrangian multiphase model must be present on that
        // continuum.
        PhysicsContinuum c = hasDefaultGasContinuum();
        if (c != null) {
            LagrangianMultiphaseModel lagrangianMultiphaseMdl = (LagrangianMultiphaseModel) c
                    .getModelManager().getModel(LagrangianMultiphaseModel.class);

            LagrangianPhaseManager lPhaseMgr = lagrangianMultiphaseMdl.getPhaseManager();
            for (Iterator it = lPhaseMgr.getObjects().iterator(); it.hasNext();) {
                LagrangianPhase lphase = (LagrangianPhase) it.next();
                return lphase;
            }
        }
        return null;
    }

    /**
     * Returns true if no engine child models are visible
     * 
     * @return Boolean
     */
    public boolean isEmpty() {
        // Empty means no proxy model is visible under the client node, even if hidden models
        // exist.
        return getChildren().isEmpty();
    }

    /**
     * Returns Vector of visible engine models
     * 
     * @return Vector of visible engine models
     */
    public Collection<Object> getChildren() {
        // Collects only StarIceProxyModel instances that report being visible under the client
        // node, in the model manager's order. A new Vector is built on every call.
        Vector<Object> objects = new Vector<Object>();
        for (Model mdl : getProxyPhysicsContinuum().getModelManager().getObjects()) {
            if (mdl instanceof StarIceProxyModel) {
                StarIceProxyModel siMdl = (StarIceProxyModel) mdl;
                if (siMdl.isVisibleUnderClientNode()) {
                    objects.add(siMdl);
                }
            }
        }
        return objects;
    }

    /**
     * Updates shadow of StarIce Profile
     * 
     * @param args NeoProperty object
     */
    public void updateShadowStarIceProfile(NeoProperty args) {
        // The arguments are forwarded as they are, without journaling.
        execute("UpdateShadowStarIceProfile", args);
    }

    /**
     * Returns engine cycle length
     * 
     * @return Engine cycle length
     */
    public double getCycleLength() {
        NeoProperty args = new NeoProperty();
        args.put("StarIcePhysicsManager", this);

        // The server is asked first, and its value is used when the reply has one.
        NeoProperty response = execute("GetCycleLength", args);

        if (response.containsKey("CycleLength")) {
            return response.getDouble("CycleLength");
        }

        // Without a server value, the fallback is 4π (720 degrees when read as radians).
        return 4 * Math.PI;
    }

    /**
     * Set constant absolute pressure on a profile
     *
     * @param p          Profile
     * @param definition Definition
     */
    public void setConstantAbsolutePressure(Profile p, String definition) {
        NeoProperty args = new NeoProperty();
        args.put("StarIcePhysicsManager", this);
        args.put("Profile", p);
        args.put("Definition", definition);

        // The profile itself is passed as a journal argument, so Profile must be a
        // NeoJournableArgument.
        NeoJournableArgument[] argsArray = { p, new NeoStringArg(definition) };
        methodToJournal("setConstantAbsolutePressure", argsArray);

        // Both overloads run the same command; the server tells them apart by the "Definition" key
        // versus the "Value" and "Units" keys.
        execute("SetConstantAbsolutePressure", args);
    }

    /**
     * Set constant absolute pressure on a profile
     * 
     * @param p     Profile
     * @param value Constant profile value
     * @param u     Units
     */
    public void setConstantAbsolutePressure(Profile p, double value, Units u) {
        NeoProperty args = new NeoProperty();
        args.put("StarIcePhysicsManager", this);
        args.put("Profile", p);
        args.put("Value", value);
        args.put("Units", u);

        NeoJournableArgument[] argsArray = { p, new NeoDoubleArg(value), u };
        methodToJournal("setConstantAbsolutePressure", argsArray);

        execute("SetConstantAbsolutePressure", args);
    }

    /**
     * @deprecated Use *setStarIceProfile(Profile,Class,Table,String,String,Units,
     *             Units,int,String)* instead
     */
    @Deprecated
    public void setSpqTableMethodInterpolation(SpqTabularScalarProfileMethod spqTableMethod, int interp) {
        // Sends the tabular method and interpolation option straight to the server and journals
        // the call first.
        NeoProperty args = new NeoProperty();
        args.put("SpqTableMethod", spqTableMethod);
        args.put("Interpolation", interp);

        NeoJournableArgument[] argsArray = { spqTableMethod, new NeoIntArg(interp) };
        methodToJournal("setSpqTableMethodInterpolation", argsArray);

        execute("SetSpqTableMethodInterpolation", args);
    }

    public void updateTimeStepPreviewPlot(NeoProperty args) {
        // Works on a copy so that removing "DoJournal" leaves the caller's NeoProperty untouched;
        // the flag never reaches the server.
        NeoProperty props = args.copy();

        // record the time step plot to the journal
        boolean doJournal = false;
        if (args.containsKey("DoJournal")) {
            doJournal = args.getBoolean("DoJournal");
            props.remove("DoJournal");
        }

        // A journal entry is written only when "DoJournal" is true and a table is present. It is
        // recorded as the Table overload.
        if (doJournal) {
            Table t = null;
            if (args.containsKey("Table")) {
                t = (Table) (args.getObject("Table", getObjectRegistry()));
            }
            if (t != null) {
                NeoJournableArgument[] argsArray = { t };
                methodToJournal("updateTimeStepPreviewPlot", argsArray);
            }
        }
        execute("UpdateTimeStepPreviewPlot", props);
    }

    public void updateTimeStepPreviewPlot(Table t) {
        NeoProperty args = new NeoProperty();
        args.put("Table", t);

        // This overload never sets "DoJournal", so calls through it, including journal replays,
        // are not journaled again.
        updateTimeStepPreviewPlot(args);
    }

    public void resetTimeStepPreviewPlot() {
        // Sends no arguments; the server resets the time step preview plot.
        execute("ResetTimeStepPreviewPlot");
    }
}
