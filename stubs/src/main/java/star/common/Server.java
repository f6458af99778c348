// Stand-in for the host's server process: see the class comment below.
package star.common;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.base.neo.NeoProperty;
import star.base.neo.StringVector;
import star.base.report.ReportMonitor;
import star.combustion.FuelNameControlOption;
import star.combustion.LaminarFlameSpeedMetghalchiOption;
import star.combustion.LaminarFlameSpeedOption;
import star.combustion.LaminarFlameSpeedOptions;
import star.combustion.SootNucleationOption;
import star.combustion.SparkIgnitor;
import star.combustion.TurbulentFlameSpeedOptionManager;
import star.combustion.complexchemistry.ChemistryAccelerationOptions;
import star.combustion.complexchemistry.ChemistryApproximationOptions;
import star.combustion.complexchemistry.ComplexChemistryCombustionModel;
import star.combustion.complexchemistry.ComplexChemistryDmr;
import star.combustion.complexchemistry.CvodeCalculationMethod;
import star.combustion.complexchemistry.TfcRelaxToChemicalEquilibriumMethod;
import star.combustion.complexchemistry.TurbulentFlameClosure;
import star.combustion.ecfm.autoignition.TkiAutoIgnitionModel;
import star.combustion.ecfm.common.EcfmBaseModel;
import star.combustion.ecfm.ecfm3z.Ecfm3zModel;
import star.combustion.ecfm.ecfmCleh.EcfmClehModel;
import star.combustion.ecfm.ecfmCleh.clehcoemissions.ClehCoPollutantModel;
import star.combustion.ppdftable.EcfmEquilTable;
import star.combustion.ppdftable.SootEcfmTable;
import star.combustion.sparkignition.FiSpark;
import star.combustion.sparkignition.FiSparkIgnitionModel;
import star.combustion.sparkignition.IssimFlameKernelPropagationSourceTermSubModel;
import star.combustion.sparkignition.IssimInitialIgnitionBurntMassDepositOption;
import star.combustion.sparkignition.IssimLfsCorrectionSubModel;
import star.combustion.sparkignition.IssimSpark;
import star.combustion.sparkignition.IssimSparkIgnitionBaseModel;
import star.combustion.sparkignition.IssimWithLfsModel;
import star.combustion.tablegenerators.EcfmEquilTableCollection;
import star.combustion.tablegenerators.EcfmEquilTableGenerator;
import star.combustion.tablegenerators.EcfmTableGeneratorManager;
import star.combustion.tablegenerators.SootEcfmOption;
import star.combustion.tablegenerators.SootEcfmTableGenerator;
import star.combustion.tablegenerators.SootEcfmTableParameters;
import star.combustion.wiebe.BurnRateCombustionModel;
import star.combustion.wiebe.ProgressVariableBurnRateFunctionMethod;
import star.combustion.wiebe.ProgressVariableMethodOption;
import star.emissions.ConstantStericFactor;
import star.emissions.NoraModel;
import star.emissions.PahSpeciesComponentManager;
import star.emissions.SootBaseModel;
import star.emissions.SootSectionalBaseProperties;
import star.emissions.SootSectionalEcfmModel;
import star.emissions.SootSectionalEcfmProperties;
import star.emissions.SootSectionalSpeciesModel;
import star.emissions.SootSectionalSpeciesProperties;
import star.emissions.SootSections;
import star.energy.StaticTemperatureProfile;
import star.energy.TotalTemperatureProfile;
import star.flow.Gravity;
import star.flow.ReferencePressure;
import star.flow.StaticPressureProfile;
import star.flow.TotalPressureProfile;
import star.lagrangian.HollowConeInjector;
import star.lagrangian.Injector;
import star.lagrangian.InjectorManager;
import star.lagrangian.InjectorMassFlowRate;
import star.lagrangian.InjectorParticleDiameter;
import star.lagrangian.InjectorParticleTemperature;
import star.lagrangian.InnerConeAngle;
import star.lagrangian.LagrangianMultiphaseModel;
import star.lagrangian.LagrangianMultiphaseSolver;
import star.lagrangian.LagrangianPhase;
import star.lagrangian.OuterConeAngle;
import star.lagrangian.RosinRammlerParticleSizeDistribution;
import star.lagrangian.TabularParticleSizeDistribution;
import star.lagrangian.TwoWayCouplingSolver;
import star.lagrangian.spray.HuhModel;
import star.lagrangian.spray.KhrtModel;
import star.lagrangian.spray.ReitzDiwakarModel;
import star.mapping.AlternateValueSpecification;
import star.mapping.MapperTargetSpecification;
import star.mapping.MapperTargetSpecificationManager;
import star.mapping.SurfaceDataMapper;
import star.material.DataBaseMaterial;
import star.material.DataBaseMaterialManager;
import star.material.MaterialDataBase;
import star.material.MaterialDataBaseManager;
import star.material.MaterialPropertiesHolder;
import star.material.MixtureComponent;
import star.meshing.GeneralRemeshingModel;
import star.meshing.GeneralRemeshingSolver;
import star.meshing.RepeatingMeshesStorageOptions;
import star.quickobjects.AmbientTemperature;
import star.quickobjects.ConstructionObject;
import star.quickobjects.ConstructionObjectManager;
import star.quickobjects.PhysicsBucket;
import star.quickobjects.QuickMeshOperationManager;
import star.quickobjects.QuickMonitorPlot;
import star.quickobjects.QuickPartDefinition;
import star.quickobjects.QuickPartInstance;
import star.quickobjects.QuickPartSurface;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.SolidBodyConstructionObject;
import star.segregatedenergy.SegregatedEnergySolver;
import star.segregatedflow.PressureSolver;
import star.segregatedflow.SegregatedFlowSolver;
import star.segregatedflow.VelocitySolver;
import star.species.MassFractionProfile;
import star.starice.BaseCylinderDefinition;
import star.starice.FixedPlenumDefinition;
import star.starice.Imported2DCurveSheetBodyDefinition;
import star.starice.InCylinderAutoIgnitionModel;
import star.starice.InCylinderAutoTimestepSettingsIgnitor;
import star.starice.InCylinderAutoTimestepSettingsLinerPort;
import star.starice.InCylinderBaseDefinition;
import star.starice.InCylinderBurnRateModel;
import star.starice.InCylinderCcTfcModel;
import star.starice.InCylinderCHTExportModel;
import star.starice.InCylinderClehCoPollutantModel;
import star.starice.InCylinderHuhAtomizationModel;
import star.starice.InCylinderIgnitorDefinition;
import star.starice.InCylinderInternalTable;
import star.starice.InCylinderIssimSparkIgnitionModel;
import star.starice.InCylinderKhrtModel;
import star.starice.InCylinderKnockModel;
import star.starice.InCylinderLiquidFilmModel;
import star.starice.InCylinderMixture;
import star.starice.InCylinderMixtureComponent;
import star.starice.InCylinderMixtureComponentGroup;
import star.starice.InCylinderMixtureManager;
import star.starice.InCylinderNOxEmissionModel;
import star.starice.InCylinderRemeshingModel;
import star.starice.InCylinderSootSectionalModel;
import star.starice.InjectorDefinition;
import star.starice.InjectorNozzle;
import star.starice.MorphMapCylinderDefinition;
import star.starice.SectorCylinderDefinition;
import star.starice.StarIceAutoTimestepSettingsBase;
import star.starice.StarIceAutoTimestepSettingsInjector;
import star.starice.StarIceAutoTimestepSettingsManager;
import star.starice.StarIceAutoTimestepSettingsModel;
import star.starice.StarIceAutoTimestepSettingsValve;
import star.starice.StarIceComplexChemistryModel;
import star.starice.StarIceECFM3ZModel;
import star.starice.StarIceECFMCLEHModel;
import star.starice.StarIceEngine;
import star.starice.StarIceEngineParameters;
import star.starice.StarIceFilterManager;
import star.starice.StarIceFiSparkIgnitionModel;
import star.starice.StarIceFuelCountSingleModel;
import star.starice.StarIceGravityModel;
import star.starice.StarIceImplicitUnsteadyModel;
import star.starice.StarIceInjectionModel;
import star.starice.StarIceLiftProfile;
import star.starice.StarIceMeshOperation;
import star.starice.StarIceParameterManager;
import star.starice.StarIcePhysicsContinuum;
import star.starice.StarIcePhysicsManager;
import star.starice.StarIceProxyModel;
import star.starice.StarIceQuickPartManager;
import star.starice.StarIceRegionDataManager;
import star.starice.StarIceReitzDiwakarModel;
import star.starice.StarIceResultsManager;
import star.starice.StarIceResultsPlotManager;
import star.starice.StarIceResultsReportGroup;
import star.starice.StarIceSimSceneManager;
import star.starice.ValveDefinition;
import star.starice.ValveFeature;
import star.vis.Scene;
import star.vis.SceneManager;

/**
 * Stand-in for the host's server process. Every command sent is appended to the command log (and
 * printed). A command whose answer the plug-in reads is answered from the session (the table
 * _answers); a Get… otherwise answers what the latest matching Set… sent to the same target; the
 * licence check always refuses. Every other command is answered with an empty NeoProperty. An object the server creates comes with
 * the named children that the plug-in reads from its class (the table CHILDREN) and the server
 * properties of its class and name (the table PROPERTIES); a quantity it makes has the value and
 * units of the table VALUES. A proxy model enabled in the proxy continuum comes with the host
 * objects the plug-in reads for it (the table MODELS).
 */
public class Server {

  /** One command sent to the server: its target, name and arguments. */
  public static class Command {
    public final ClientServerObject target;
    public final String name;
    public final NeoProperty args;

    Command(ClientServerObject target, String name, NeoProperty args) {
      this.target = target;
      this.name = name;
      this.args = args;
    }

    public String toString() {
      return target.getPresentationName() + " " + name + " " + args;
    }
  }

  /**
   * For a class, the named children the server creates with an object of that class (or of a
   * subclass), each of the class the plug-in casts it to.
   */
  private static final Object[][] CHILDREN = {
    // Start and engine
    {StarIceEngine.class, "FilterManager", StarIceFilterManager.class,
      "EngineParameters", StarIceEngineParameters.class,
      "EngineGeometryParameters", StarIceParameterManager.class,
      "EngineOperatingParameters", StarIceParameterManager.class,
      "EnginePistonMotionParameters", StarIceParameterManager.class,
      "EngineValveMotionParameters", StarIceParameterManager.class,
      "EngineMaterialParameters", StarIceParameterManager.class,
      "EngineRemeshParameters", StarIceParameterManager.class,
      "EngineRemeshCriteria1Parameters", StarIceParameterManager.class,
      "EngineRemeshCriteria2Parameters", StarIceParameterManager.class,
      "EngineRemeshCriteria3Parameters", StarIceParameterManager.class,
      "Geometry", ConstructionObjectManager.class,
      "QuickPhysicsManager", StarIcePhysicsManager.class,
      "QuickParts", StarIceQuickPartManager.class,
      "InCylinderMixtureManager", InCylinderMixtureManager.class,
      "QuickMeshOperationManager", QuickMeshOperationManager.class,
      "ResultsManager", StarIceResultsManager.class},
    {StarIcePhysicsManager.class, "ProxyPhysicsContinuum", StarIcePhysicsContinuum.class,
      "AutoTimestepSettingsManager", StarIceAutoTimestepSettingsManager.class,
      "RegionDataManager", StarIceRegionDataManager.class,
      "AirMaterial", MaterialPropertiesHolder.class,
      "ReferenceValues", ReferenceValueManager.class},
    {QuickMeshOperationManager.class, "Mesh", StarIceMeshOperation.class},
    {StarIceMeshOperation.class, "ExtrusionThickness", ScalarPhysicalQuantity.class,
      "KeepFeatureEdges", ScalarPhysicalQuantity.class},
    {StarIceResultsManager.class, "crankAngleMonitor", ReportMonitor.class,
      "StarIceResultsPlotManager", StarIceResultsPlotManager.class,
      "StarIceResultsReportGroup", StarIceResultsReportGroup.class,
      "SimSceneManager", StarIceSimSceneManager.class},
    // Geometry and quick parts
    // (parts)
    {ValveDefinition.class, "ValveFeature", ValveFeature.class, "LiftProfile", StarIceLiftProfile.class,
      "CutLocation", ScalarPhysicalQuantity.class},
    {ValveFeature.class, "CoordinateSystem", CartesianCoordinateSystem.class,
      "MovingCoordinateSystem", CartesianCoordinateSystem.class},
    {StarIceLiftProfile.class, "Lash", ScalarPhysicalQuantity.class, "CycleAnchor", ScalarPhysicalQuantity.class,
      "ProfileAnchor", ScalarPhysicalQuantity.class, "LiftMultiplier", ScalarPhysicalQuantity.class,
      "DurationMultiplier", ScalarPhysicalQuantity.class},
    // (injector)
    {InjectorDefinition.class, "Origin", Coordinate.class,
      "Direction", Coordinate.class,
      "Rotation", ScalarPhysicalQuantity.class,
      "InjectionCrankAngleAnchorParameter", ScalarGlobalParameter.class,
      "InjectionTimeAnchorParameter", ScalarGlobalParameter.class,
      "InjectionCrankAngleTargetParameter", ScalarGlobalParameter.class,
      "InjectionProfileSOIParameter", ScalarGlobalParameter.class,
      "InjectionProfileEOIParameter", ScalarGlobalParameter.class,
      "InjectionMdotParameter", ScalarGlobalParameter.class,
      "SauterMeanDiameter", ScalarPhysicalQuantity.class},
    {InjectorNozzle.class, "Origin", Coordinate.class,
      "Target", Coordinate.class,
      "DischargeCoefficient", ScalarPhysicalQuantity.class,
      "Diameter", ScalarPhysicalQuantity.class,
      "InnerConeAngle", InnerConeAngle.class,
      "OuterConeAngle", OuterConeAngle.class},
    {Injector.class, "InjectorType", HollowConeInjector.class,
      "InjectorMassFlowRate", InjectorMassFlowRate.class,
      "InjectorParticleTemperature", InjectorParticleTemperature.class,
      "InjectorParticleDiameter", InjectorParticleDiameter.class},
    {InjectorMassFlowRate.class, "ConstantScalarProfileMethod", ConstantScalarProfileMethod.class,
      "SpqTabularScalarProfileMethod", SpqTabularScalarProfileMethod.class},
    {InjectorParticleTemperature.class, "ConstantScalarProfileMethod", ConstantScalarProfileMethod.class,
      "SpqTabularScalarProfileMethod", SpqTabularScalarProfileMethod.class},
    {InjectorParticleDiameter.class, "ConstantScalarProfileMethod", ConstantScalarProfileMethod.class,
      "TabularParticleSizeDistribution", TabularParticleSizeDistribution.class,
      "RosinRammlerParticleSizeDistribution", RosinRammlerParticleSizeDistribution.class},
    {RosinRammlerParticleSizeDistribution.class, "Minimum", ScalarPhysicalQuantity.class,
      "Maximum", ScalarPhysicalQuantity.class,
      "Reference", ScalarPhysicalQuantity.class},
    {InCylinderIgnitorDefinition.class, "SparkStartTime", ScalarPhysicalQuantity.class},
    {SparkIgnitor.class, "SparkTime", ScalarPhysicalQuantity.class},
    {IssimSpark.class, "DinterElec", ScalarPhysicalQuantity.class, "DiaElec", ScalarPhysicalQuantity.class,
      "SecInitialEnergy", ScalarPhysicalQuantity.class, "SecResistance", ScalarPhysicalQuantity.class,
      "SecInductance", ScalarPhysicalQuantity.class},
    // Physics models
    // (models A)
    {star.combustion.ecfm.autoignition.TkiAutoIgnitionModel.class,
      "DualZoneTkiControlOption", star.combustion.ecfm.autoignition.DualZoneTkiControlOption.class,
      "TkiTable", star.combustion.ppdftable.TkiTable.class},
    {star.emissions.NoraModel.class, "TemperatureCutOff", ScalarPhysicalQuantity.class,
      "DeltaEnthalpyInputNora", ScalarPhysicalQuantity.class,
      "NoraTable", star.emissions.NoraTable.class},
    {star.lagrangian.LagrangianMultiphaseModel.class, "PhaseManager", star.lagrangian.LagrangianPhaseManager.class},
    {star.starice.InCylinderLiquidFilmModel.class, "LiquidFilmSurfaces", star.quickobjects.QuickObjectGroup.class},
    {StarIceFuelCountSingleModel.class, "MeshBaseSizeParameter", ScalarGlobalParameter.class,
      "CellClusterLengthFractionParameter", ScalarGlobalParameter.class},
    // (models B)
    {BurnRateCombustionModel.class, "ProgressVariableMethod", ProgressVariableBurnRateFunctionMethod.class,
      "ProgressVariableMethodOption", ProgressVariableMethodOption.class,
      "CAregression", ScalarPhysicalQuantity.class},
    {ProgressVariableBurnRateFunctionMethod.class, "NWiebe", ScalarPhysicalQuantity.class,
      "CA50", ScalarPhysicalQuantity.class,
      "CA10_90", ScalarPhysicalQuantity.class},
    {TurbulentFlameClosure.class, "FlameSpeedScalingFactor", ScalarPhysicalQuantity.class,
      "LaminarFlameSpeedOptions", LaminarFlameSpeedOptions.class,
      "TurbulentFlameSpeedOptionManager", TurbulentFlameSpeedOptionManager.class},
    {LaminarFlameSpeedOption.class, "FuelNameControlOption", FuelNameControlOption.class},
    {IssimSparkIgnitionBaseModel.class,
      "IssimInitialIgnitionBurntMassDepositOption", IssimInitialIgnitionBurntMassDepositOption.class,
      "IssimLfsCorrectionSubModel", IssimLfsCorrectionSubModel.class,
      "IssimFlameKernelPropagationSourceTermSubModel", IssimFlameKernelPropagationSourceTermSubModel.class},
    {IssimWithLfsModel.class, "LaminarFlameSpeedOptions", LaminarFlameSpeedOptions.class},
    {IssimLfsCorrectionSubModel.class, "MaxTempLfsCorrection", ScalarPhysicalQuantity.class},
    {IssimFlameKernelPropagationSourceTermSubModel.class, "WrinklingFactorCoeff", ScalarPhysicalQuantity.class,
      "WrinklingProductionCoeff", ScalarPhysicalQuantity.class,
      "KernelTransitionRatio", ScalarPhysicalQuantity.class,
      "MaxKernelTransitionRadius", ScalarPhysicalQuantity.class},
    {EcfmBaseModel.class, "StartTimeEcfm", ScalarPhysicalQuantity.class,
      "CombustionResetTime", ScalarPhysicalQuantity.class},
    {ClehCoPollutantModel.class, "DeltaTempPolEqIn", ScalarPhysicalQuantity.class,
      "TempCut", ScalarPhysicalQuantity.class},
    {PhysicsContinuum.class, "EcfmTableGeneratorManager", EcfmTableGeneratorManager.class},
    {EcfmTableGeneratorManager.class, "ECFM-CLEH Equilibrium Table Generator", EcfmEquilTableGenerator.class},
    {EcfmEquilTableGenerator.class, "EcfmEquilTableCollection", EcfmEquilTableCollection.class},
    {EcfmEquilTableCollection.class, "EcfmPmEquilTable", EcfmEquilTable.class},
    {ComplexChemistryCombustionModel.class,
      "ChemistryApproximationOptions", ChemistryApproximationOptions.class,
      "ChemistryAccelerationOptions", ChemistryAccelerationOptions.class,
      "TfcRelaxToChemicalEquilibriumMethod", TfcRelaxToChemicalEquilibriumMethod.class,
      "CvodeCalculationMethod", CvodeCalculationMethod.class},
    {ChemistryAccelerationOptions.class, "ComplexChemistryDmr", ComplexChemistryDmr.class},
    {ComplexChemistryDmr.class, "DmrErrorTolerance", ScalarPhysicalQuantity.class},
    {CvodeCalculationMethod.class, "ATol", ScalarPhysicalQuantity.class,
      "RTol", ScalarPhysicalQuantity.class},
    {SootSectionalEcfmModel.class, "SootSectionalEcfmProperties", SootSectionalEcfmProperties.class,
      "SootEcfmTableGenerator", SootEcfmTableGenerator.class,
      "SootEcfmTable", SootEcfmTable.class},
    {SootSectionalBaseProperties.class, "ConstantStericFactor", ConstantStericFactor.class,
      "SootSections", SootSections.class},
    {SootSections.class, "MaxDiameter", ScalarPhysicalQuantity.class},
    {SootEcfmTableGenerator.class, "TableParameters", SootEcfmTableParameters.class},
    {SootEcfmTableParameters.class, "SootEcfmOption", SootEcfmOption.class},
    {SootEcfmOption.class, "SootNucleationOption", SootNucleationOption.class},
    {SootSectionalSpeciesModel.class, "SootSectionalSpeciesProperties", SootSectionalSpeciesProperties.class},
    {SootSectionalSpeciesProperties.class, "SootNucleationOption", SootNucleationOption.class,
      "PahSpeciesComponentManager", PahSpeciesComponentManager.class},
    {GeneralRemeshingSolver.class, "RepeatingMeshesStorageOptions", RepeatingMeshesStorageOptions.class},
    {InCylinderCHTExportModel.class, "DeltaAngleParam", ScalarGlobalParameter.class,
      "StartAngleParam", ScalarGlobalParameter.class,
      "SlidingWindowParam", ScalarGlobalParameter.class},
    {SurfaceDataMapper.class, "TargetSpecificationManager", MapperTargetSpecificationManager.class},
    {MapperTargetSpecification.class, "AlternateValueSpecification", AlternateValueSpecification.class},
    // Setup
    // (setup B)
    {StarIceMeshOperation.class, "BaseSize", ScalarPhysicalQuantity.class,
      "MinimumSize", ScalarPhysicalQuantity.class,
      "PrismLayerThickness", ScalarPhysicalQuantity.class},
    {SegregatedFlowSolver.class, "VelocitySolver", VelocitySolver.class, "PressureSolver", PressureSolver.class},
    {VelocitySolver.class, "UrfQuantity", ScalarPhysicalQuantity.class},
    {PressureSolver.class, "UrfQuantity", ScalarPhysicalQuantity.class},
    {SegregatedEnergySolver.class, "FluidUrfQuantity", ScalarPhysicalQuantity.class,
      "SolidUrfQuantity", ScalarPhysicalQuantity.class},
    {LagrangianMultiphaseSolver.class, "Solvers", SolverManager.class},
    {TwoWayCouplingSolver.class,
      "VolumeSourceSmoothingMethodManager", star.lagrangian.VolumeSourceSmoothingMethodManager.class,
      "ShellSourceSmoothingMethodManager", star.lagrangian.ShellSourceSmoothingMethodManager.class},
    {star.lagrangian.VolumeCellClusterSourceSmoothing.class,
      "ClusterLengthSpecificationMethod", star.lagrangian.ClusterLengthSpecificationMethodManager.class},
    {star.lagrangian.ShellCellClusterSourceSmoothing.class,
      "ClusterLengthSpecificationMethod", star.lagrangian.ClusterLengthSpecificationMethodManager.class},
    {star.lagrangian.AbsoluteClusterLengthSpecification.class, "Length", ScalarPhysicalQuantity.class},
    // (setup A)
    {InCylinderMixtureManager.class, "Air", InCylinderMixture.class, "Fuel", InCylinderMixture.class,
      "Exhaust", InCylinderMixture.class},
    {InCylinderMixture.class, "MixtureComponents", InCylinderMixtureComponentGroup.class},
    {MaterialDataBaseManager.class, "Standard", MaterialDataBase.class, "User", MaterialDataBase.class},
    {MaterialDataBase.class, "Materials", DataBaseMaterialManager.class},
    {DataBaseMaterialManager.class, "N2", DataBaseMaterial.class, "O2", DataBaseMaterial.class,
      "CO2", DataBaseMaterial.class, "H2O", DataBaseMaterial.class, "C7H16", DataBaseMaterial.class},
    // Results
  };

  /**
   * For a class and a name, the server properties the server gives an object of that class (or of
   * a subclass) and name when it creates it; a class stands for an object of that class that the
   * server makes under it, named by its class.
   */
  private static final Object[][] PROPERTIES = {
    // Geometry and quick parts
    // (parts) A sector's panel edits its compression ratio alone.
    {SectorCylinderDefinition.class, "SectorCylinderDefinition", "CRUsedForPistonPositionOffset", true},
    // Physics models
    // (models A) The single-fuel injection's cluster length fraction, under the name the cluster
    // length definitions the plug-in writes refer to.
    {ScalarGlobalParameter.class, "CellClusterLengthFractionParameter", "Name", "Cell Cluster Length Fraction"},
    // (models B)
    {InCylinderClehCoPollutantModel.class, "CO Emissions", "IsHidden", true},
    // (models B) The laminar flame speed options start on their default method, Metghalchi (the one
    // the flame speed panels show for any method but Gulder).
    {LaminarFlameSpeedOptions.class, "LaminarFlameSpeedOptions", "Method", LaminarFlameSpeedMetghalchiOption.class},
    {SootSections.class, "SootSections", "NumOfSections", "20"},
    // Setup
    // (setup B)
    {StarIceMeshOperation.class, "Mesh", "NumPrismLayers", 2},
    // (setup A)
    {InCylinderMixture.class, "Air", "Type", InCylinderMixture.AIR},
    {InCylinderMixture.class, "Fuel", "Type", InCylinderMixture.FUEL},
    {InCylinderMixture.class, "Exhaust", "Type", InCylinderMixture.EXHAUST},
    {DataBaseMaterial.class, "N2", "Elements", Map.of("N", 2)},
    {DataBaseMaterial.class, "O2", "Elements", Map.of("O", 2)},
    {DataBaseMaterial.class, "CO2", "Elements", Map.of("C", 1, "O", 2)},
    {DataBaseMaterial.class, "H2O", "Elements", Map.of("H", 2, "O", 1)},
    {DataBaseMaterial.class, "C7H16", "Elements", Map.of("C", 7, "H", 16)},
  };

  /**
   * For a proxy model, the host objects the server makes with it when the proxy continuum enables
   * it (each unless there is one of its class already), in order, each where the plug-in reads it:
   * MODELS, the default gas continuum's models; REFERENCE_VALUES, its reference values; PHASES,
   * the phases of its Lagrangian multiphase model; PHASE, the models of the first phase; SOLVERS,
   * the simulation's solvers; LAGRANGIAN_SOLVERS, the solvers of its Lagrangian multiphase solver;
   * SIMULATION, the simulation; PROXIES, the proxy continuum's models. A row whose first place is
   * WITH, a proxy model's class, is the row while that proxy model is enabled too (before the
   * proxy model's other row). A proxy model with no row is made alone.
   */
  private static final Object[][] MODELS = {
    // Physics models
    // (models A)
    {InCylinderKnockModel.class, Place.MODELS, TkiAutoIgnitionModel.class},
    {InCylinderAutoIgnitionModel.class, Place.MODELS, TkiAutoIgnitionModel.class},
    {InCylinderNOxEmissionModel.class, Place.MODELS, NoraModel.class},
    {StarIceGravityModel.class, Place.REFERENCE_VALUES, Gravity.class},
    {StarIceInjectionModel.class, Place.MODELS, LagrangianMultiphaseModel.class, Place.PHASES, LagrangianPhase.class,
      Place.SIMULATION, InjectorManager.class, Place.SOLVERS, LagrangianMultiphaseSolver.class,
      Place.LAGRANGIAN_SOLVERS, TwoWayCouplingSolver.class},
    {StarIceFuelCountSingleModel.class, Place.MODELS, LagrangianMultiphaseModel.class, Place.PHASES,
      LagrangianPhase.class, Place.SIMULATION, InjectorManager.class, Place.SOLVERS, LagrangianMultiphaseSolver.class,
      Place.LAGRANGIAN_SOLVERS, TwoWayCouplingSolver.class},
    {StarIceReitzDiwakarModel.class, Place.MODELS, LagrangianMultiphaseModel.class, Place.PHASES, LagrangianPhase.class,
      Place.SIMULATION, InjectorManager.class, Place.SOLVERS, LagrangianMultiphaseSolver.class,
      Place.LAGRANGIAN_SOLVERS, TwoWayCouplingSolver.class, Place.PHASE, ReitzDiwakarModel.class},
    {InCylinderKhrtModel.class, Place.MODELS, LagrangianMultiphaseModel.class, Place.PHASES, LagrangianPhase.class,
      Place.SIMULATION, InjectorManager.class, Place.SOLVERS, LagrangianMultiphaseSolver.class,
      Place.LAGRANGIAN_SOLVERS, TwoWayCouplingSolver.class, Place.PHASE, KhrtModel.class},
    {InCylinderHuhAtomizationModel.class, Place.MODELS, LagrangianMultiphaseModel.class, Place.PHASES,
      LagrangianPhase.class, Place.SIMULATION, InjectorManager.class, Place.SOLVERS, LagrangianMultiphaseSolver.class,
      Place.LAGRANGIAN_SOLVERS, TwoWayCouplingSolver.class, Place.PHASE, HuhModel.class},
    // (models B)
    {StarIceFiSparkIgnitionModel.class, Place.MODELS, FiSparkIgnitionModel.class},
    {InCylinderBurnRateModel.class, Place.MODELS, BurnRateCombustionModel.class},
    {InCylinderCcTfcModel.class, Place.MODELS, TurbulentFlameClosure.class},
    {InCylinderIssimSparkIgnitionModel.class, Place.MODELS, IssimWithLfsModel.class},
    {StarIceECFM3ZModel.class, Place.MODELS, Ecfm3zModel.class},
    {StarIceECFMCLEHModel.class, Place.MODELS, EcfmClehModel.class, Place.MODELS, ClehCoPollutantModel.class,
      Place.PROXIES, InCylinderClehCoPollutantModel.class},
    {StarIceComplexChemistryModel.class, Place.MODELS, ComplexChemistryCombustionModel.class},
    {InCylinderSootSectionalModel.class, Place.WITH, StarIceComplexChemistryModel.class,
      Place.MODELS, SootSectionalSpeciesModel.class},
    {InCylinderSootSectionalModel.class, Place.MODELS, SootSectionalEcfmModel.class},
    {InCylinderRemeshingModel.class, Place.MODELS, GeneralRemeshingModel.class,
      Place.SOLVERS, GeneralRemeshingSolver.class},
  };

  /** Where a host object of MODELS is made (WITH: where the proxy model the row asks for is). */
  private enum Place { MODELS, REFERENCE_VALUES, PHASES, PHASE, SOLVERS, LAGRANGIAN_SOLVERS, SIMULATION, PROXIES, WITH }

  /**
   * For a class, the value and units (by name) of the quantities the server makes under an object
   * of that class (or of a subclass), by the quantity's name: a number for a scalar quantity (or a
   * parameter's quantity), components for a vector, the number of the selected element for an
   * option (no units).
   */
  private static final Object[][] VALUES = {
    // Geometry and quick parts
    // (parts) A new boundary's values, by name.
    {Boundary.class, "Static Temperature", 300.0, "K", "Total Temperature", 300.0, "K",
      "Static Pressure", 101325.0, "Pa", "Total Pressure", 101325.0, "Pa"},
    // (injector)
    {InjectorDefinition.class, "Rotation", 0.0, "deg", "InjectionCrankAngleAnchorParameter", 0.0, "deg",
      "InjectionTimeAnchorParameter", 0.0, "s", "InjectionCrankAngleTargetParameter", 0.0, "deg",
      "InjectionProfileSOIParameter", 0.0, "deg", "InjectionProfileEOIParameter", 0.0, "deg",
      "InjectionMdotParameter", 0.0, "g/s", "SauterMeanDiameter", 0.0, "mm"},
    {InjectorNozzle.class, "DischargeCoefficient", 1.0, "", "Diameter", 0.0, "mm", "InnerConeAngle", 0.0, "deg",
      "OuterConeAngle", 0.0, "deg"},
    {RosinRammlerParticleSizeDistribution.class, "Minimum", 0.0, "mm", "Maximum", 0.0, "mm", "Reference", 0.0, "mm"},
    {InCylinderIgnitorDefinition.class, "SparkStartTime", 0.0, "s"},
    {SparkIgnitor.class, "SparkTime", 0.0, "s"},
    {IssimSpark.class, "DinterElec", 1.0, "mm", "DiaElec", 1.0, "mm", "SecInitialEnergy", 0.05, "J",
      "SecResistance", 1000.0, "Ohm", "SecInductance", 1.0, "H"},
    // Physics models
    // (models A)
    {ReferenceValueManager.class, "ReferencePressure", 101325.0, "Pa", "Gravity", new double[] {0, 0, -9.81}, "m/s^2",
      "AmbientTemperature", 300.0, "K"},
    {NoraModel.class, "TemperatureCutOff", 1600.0, "K", "DeltaEnthalpyInputNora", 0.0, "J/kg"},
    {StarIceFuelCountSingleModel.class, "MeshBaseSizeParameter", 2.0, "mm", "CellClusterLengthFractionParameter", 1.0, ""},
    // (models B)
    {BurnRateCombustionModel.class, "CAregression", 0.0, "deg"},
    {ProgressVariableBurnRateFunctionMethod.class, "NWiebe", 2.0, "", "CA50", 10.0, "deg", "CA10_90", 30.0, "deg"},
    {TurbulentFlameClosure.class, "FlameSpeedScalingFactor", 1.0, ""},
    // The Metghalchi method's fuel starts on the first its panels list (the Gulder method's on the first
    // fuel of all, methane).
    {LaminarFlameSpeedMetghalchiOption.class, "FuelNameControlOption", FuelNameControlOption.Type.PROPANE.getValue(),
      ""},
    {IssimLfsCorrectionSubModel.class, "MaxTempLfsCorrection", 1000.0, "K"},
    {IssimFlameKernelPropagationSourceTermSubModel.class, "WrinklingFactorCoeff", 1.0, "",
      "WrinklingProductionCoeff", 1.0, "", "KernelTransitionRatio", 0.5, "", "MaxKernelTransitionRadius", 1.0, "mm"},
    {EcfmBaseModel.class, "StartTimeEcfm", 0.0, "s", "CombustionResetTime", 0.0, "s"},
    {ClehCoPollutantModel.class, "DeltaTempPolEqIn", 0.0, "K", "TempCut", 1000.0, "K"},
    {ComplexChemistryDmr.class, "DmrErrorTolerance", 0.1, ""},
    {CvodeCalculationMethod.class, "ATol", 1e-10, "", "RTol", 1e-6, ""},
    {SootSections.class, "MaxDiameter", 1e-6, "m"},
    {InCylinderCHTExportModel.class, "DeltaAngleParam", 1.0, "deg", "StartAngleParam", 0.0, "deg",
      "SlidingWindowParam", 720.0, "deg"},
    // Setup
    // (setup B)
    {StarIceMeshOperation.class, "BaseSize", 2.0, "mm", "MinimumSize", 0.5, "mm", "PrismLayerThickness", 0.5, "mm",
      "ExtrusionThickness", 10.0, "mm", "KeepFeatureEdges", 5.0, "deg"},
    {VelocitySolver.class, "UrfQuantity", 0.7, ""},
    {PressureSolver.class, "UrfQuantity", 0.3, ""},
    {SegregatedEnergySolver.class, "FluidUrfQuantity", 0.9, "", "SolidUrfQuantity", 0.99, ""},
    {star.lagrangian.AbsoluteClusterLengthSpecification.class, "Length", 1.0, "mm"},
  };

  /**
   * The auto time-step settings (one tab each of the dialog) a kind of part implies: the settings'
   * class, the part's definition, the units of the positions, the positions' names and the
   * phases (each with its time-step, "…Dt", in the units "…Units").
   */
  private static final Object[][] AUTO_TIMESTEP_SETTINGS = {
    {StarIceAutoTimestepSettingsValve.class, ValveDefinition.class, "mm",
      List.of("VeryLowLift", "LCTLift", "LowLift", "MediumLift", "MaxLift", "FirstBeforeLift", "FirstAfterLift"),
      List.of("Closed", "VeryLow", "LCT", "Low", "Medium", "Max", "FirstBefore", "FirstAfter")},
    {StarIceAutoTimestepSettingsInjector.class, InjectorDefinition.class, "deg",
      List.of("BeforePeriod", "AfterPeriod"), List.of("Before", "During", "After")},
    {InCylinderAutoTimestepSettingsIgnitor.class, InCylinderIgnitorDefinition.class, "deg",
      List.of("BeforeIgnitionPeriod", "AfterIgnitionPeriod", "ExpansionPeriod"),
      List.of("BeforeIgnition", "AfterIgnition", "Expansion")},
    {InCylinderAutoTimestepSettingsLinerPort.class, BaseCylinderDefinition.class, "mm",
      List.of("BeforeIntersectionPosition", "DuringIntersectionPosition", "AfterIntersectionPosition"),
      List.of("BeforeIntersection", "DuringIntersection", "AfterIntersection")},
  };

  /** The atomic masses of the elements the database materials hold, in kg/kmol. */
  private static final Map<String, Double> ATOMIC_MASSES = Map.of("C", 12.011, "H", 1.008, "O", 15.999, "N", 14.007);

  /** The engine's parameters: manager, name, value and units. */
  private static final Object[][] ENGINE_PARAMETERS = {
    {"EngineGeometryParameters", "Bore", 86.0, "mm"},
    {"EngineGeometryParameters", "Stroke", 86.0, "mm"},
    {"EngineGeometryParameters", "Crank Radius", 43.0, "mm"},
    {"EngineGeometryParameters", "Connecting Rod Length", 143.0, "mm"},
    {"EngineGeometryParameters", "Pin Offset", 0.0, "mm"},
    {"EnginePistonMotionParameters", "Piston Position Offset", 0.0, "mm"},
    {"EngineOperatingParameters", "RPM", 2000.0, "rpm"},
    {"EngineOperatingParameters", "Omega", 2000.0, "rpm"},
    {"EngineOperatingParameters", "Start Angle", 360.0, "deg"},
    {"EngineOperatingParameters", "Duration", 720.0, "deg"},
    {"EngineOperatingParameters", "Reference Pressure", 101325.0, "Pa"},
    {"EngineOperatingParameters", "Default Wall Temperature", 450.0, "K"},
    {"EngineValveMotionParameters", "Lift Closure Tolerance", 0.1, "mm"},
    {"EngineMaterialParameters", "Stoichiometric A/F Ratio", 14.7, ""},
    {"EngineRemeshParameters", "Min Cell Quality", 0.01, ""},
    {"EngineRemeshParameters", "Max Piston Stretching", 0.5, ""},
  };

  /**
   * The surfaces the server makes with a part of a definition's class: name, group (the index a
   * GetQuickPartSurfaces asks for) and boundary type, in threes.
   */
  private static final Object[][] PART_SURFACES = {
    {MorphMapCylinderDefinition.class, "Inlet", 0, StagnationBoundary.class, "Outlet", 1, PressureBoundary.class,
      "Liner", 2, WallBoundary.class, "Piston", 3, WallBoundary.class, "Head", 4, WallBoundary.class},
    {SectorCylinderDefinition.class, "Liner", 0, WallBoundary.class, "Piston", 1, WallBoundary.class,
      "Head", 2, WallBoundary.class, "Symmetry", 3, SymmetryBoundary.class},
    {ValveDefinition.class, "Face", ValveDefinition.VALVE_FACE_FACES, WallBoundary.class,
      "Stem", ValveDefinition.VALVE_STEM_FACES, WallBoundary.class, "Head", ValveDefinition.VALVE_HEAD_FACES, WallBoundary.class},
    {FixedPlenumDefinition.class, "Wall", 0, WallBoundary.class},
  };

  /** The morph-map cylinder's surfaces that end a port, each on the first port of this part type. */
  private static final Map<String, Integer> PORT_SURFACES = Map.of("Inlet", InCylinderBaseDefinition.INTAKE_PORTS,
    "Outlet", InCylinderBaseDefinition.EXHAUST_PORTS);

  /** The physics values a boundary of a type has: profile class, name, dimension and SI units, in fours. */
  private static final Object[][] BOUNDARY_VALUES = {
    {WallBoundary.class, StaticTemperatureProfile.class, "Static Temperature", "temperature", "K"},
    {StagnationBoundary.class, TotalPressureProfile.class, "Total Pressure", "pressure", "Pa",
      TotalTemperatureProfile.class, "Total Temperature", "temperature", "K",
      MassFractionProfile.class, "Mass Fraction", null, ""},
    {PressureBoundary.class, StaticPressureProfile.class, "Static Pressure", "pressure", "Pa",
      StaticTemperatureProfile.class, "Static Temperature", "temperature", "K",
      MassFractionProfile.class, "Mass Fraction", null, ""},
  };

  /** How the server answers one command from the session. */
  private interface Answer {
    void answer(ClientServerObject target, NeoProperty args, NeoProperty response);
  }

  private final List<Command> _log = new ArrayList<>();
  private final ServerProxy _proxy = new ServerProxy();
  private final Map<String, Answer> _answers = new HashMap<>();

  {
    // Start and engine
    _answers.put("CheckAddonLicense", (target, args, response) -> response.put("licenseFound", 0));
    _answers.put("LoadStarIce", (target, args, response) -> {
      if (target.getSimulation().get(StarIceEngine.class) == null) {
        response.put("StarIceEngine", loadStarIce(target.getSimulation(), args.getString("SceneName")));
        target.getSimulation().notifyObservers();
      }
    });
    // Geometry and quick parts
    // (geometry)
    _answers.put("CreateStarIceSimulation", (target, args, response) -> {
      createPart((StarIceEngine) target, args.getString("CylinderName"), MorphMapCylinderDefinition.class);
      for (String side : new String[] {"Intake", "Exhaust"}) {
        List<SolidBodyConstructionObject> bodies = valveBodies(target.getSimulation(), side.equals("Intake"));
        for (int i = 1; i <= args.getInt("Num" + side + "Valves"); i++) {
          ValveDefinition valve = createPart((StarIceEngine) target, args.getString(side + "ValveName") + " " + i,
            ValveDefinition.class);
          valve.getProperty().put("Intake", side.equals("Intake"));
          valve.getProperty().put("Number", i);
          makeValve(valve, i <= bodies.size() ? bodies.get(i - 1) : null);
        }
      }
      if (args.containsKey("PlenumName")) {
        createPart((StarIceEngine) target, args.getString("PlenumName"), FixedPlenumDefinition.class);
      }
    });
    _answers.put("GetValveCount", (target, args, response) ->
      response.put("Count", valveBodies(target.getSimulation(), args.getBoolean("Intake")).size()));
    _answers.put("CreateInCylinderSectorModel", (target, args, response) ->
      createPart((StarIceEngine) target, "Sector Cylinder", SectorCylinderDefinition.class));
    _answers.put("InCylinderImport2DCurve", (target, args, response) -> create(Imported2DCurveSheetBodyDefinition.class,
      "Definition", create(ConstructionObject.class, new File(args.getString("2DCurveFilename")).getName(),
        ((StarIceEngine) target).getConstructionObjectManager())));
    // (parts) A definition holds, per part of its quick part, the constant turbulence quantities
    // and the initial-condition profiles, made on first asking (a quantity starts at 0 in its SI
    // units); a set changes the quantity it names.
    _answers.put("GetTurbulenceProperty", (target, args, response) -> {
      String name = args.getString("Part") + " " + args.getString("Property");
      ConstantScalarProfileMethod method = target.getClientServerObject(name);
      if (method == null) {
        method = create(ConstantScalarProfileMethod.class, name, target);
        method.getQuantity().setUnitsSilently(target.getSimulation().getUnitsManager().getUnits(Map.of(
          "Kinetic Energy", "J/kg", "Dissipation Rate", "m^2/s^3", "Length Scale", "m")
          .getOrDefault(args.getString("Property"), "")));
        method.getQuantity().setValueSilently(0.0);
      }
      response.put("Method", method);
    });
    _answers.put("SetTurbulenceProperty", (target, args, response) -> {
      ScalarPhysicalQuantity q = ((ConstantScalarProfileMethod) target.getClientServerObject(
        args.getString("Part") + " " + args.getString("Property"))).getQuantity();
      q.setInput(args.containsKey("Definition")
        ? new ScalarPhysicalQuantityInput(args.getString("Definition"), q.getUnits(), q)
        : new ScalarPhysicalQuantityInput(args.getString("Value"), (Units) args.get("Units"), q));
    });
    _answers.put("GetInitialConditionProxyProfile", (target, args, response) -> {
      String name = args.getString("InitialCondition") + " " + args.getInt("Part");
      ProxyProfile profile = target.getClientServerObject(name);
      if (profile == null) {
        boolean pressure = args.getString("InitialCondition").endsWith("PressureProfile");
        profile = create(ProxyProfile.class, name, target);
        profile.getProperty().put("Dimensions", Dimensions.of(pressure ? "pressure" : "temperature", 1));
        profile.getProperty().put("Group", create(NamedPartGroup.class,
          ((ClientServerObject) args.get("QuickPart")).getPresentationName(), profile));
        profile.setMethod(ConstantScalarProfileMethod.class);
        ScalarPhysicalQuantity q = ((ConstantScalarProfileMethod) profile.getMethod()).getQuantity();
        q.setUnitsSilently(target.getSimulation().getUnitsManager().getUnits(pressure ? "Pa" : "K"));
        q.setValueSilently(0.0);
      }
      response.put("ProxyProfile", profile);
    });
    // (parts) A part's surfaces of one group; whether the compression ratio places the piston;
    // the ratio of the sector model, with the TDC volume it gives the engine's displacement, and
    // its omega (the engine's); a valve lift's interpolation method; a constant profile's value
    // set from a panel.
    _answers.put("GetQuickPartSurfaces", (target, args, response) -> {
      List<ClientServerObject> surfaces = new ArrayList<>();
      for (ClientServerObject o : ((ClientServerObject) args.get("QuickPartWithDefinition")).getClientServerObjects()) {
        if (o instanceof QuickPartSurface && o.getInt("Group") == args.getInt("QPSIndex")) {
          surfaces.add(o);
        }
      }
      response.put("QuickPartSurfaces", surfaces);
    });
    _answers.put("GetCRUsedForPistonPositionOffset", (target, args, response) ->
      response.put("CRUsedForPistonPositionOffset", target.getBoolean("CRUsedForPistonPositionOffset")));
    _answers.put("SetCRUsedForPistonPositionOffset", (target, args, response) ->
      target.getProperty().put("CRUsedForPistonPositionOffset", args.getBoolean("CRUsedForPistonPositionOffset")));
    _answers.put("SetSectorCompressionRatio", (target, args, response) -> {
      for (SectorCylinderDefinition sector : target.getObjectRegistry().getObjects(SectorCylinderDefinition.class)) {
        sector.getProperty().put("CalculatedCompressionRatio", args.getDouble("CompressionRatio"));
      }
      StarIceEngine engine = (StarIceEngine) target;
      tdcVolume(engine, Math.PI * engine.getBoreInternal() * engine.getBoreInternal() / 4 * engine
        .getEngineGeometryParameters().getGlobalParameter("Stroke").getQuantity().getSIValue()
        / (args.getDouble("CompressionRatio") - 1));
    });
    _answers.put("SetSectorOmega", (target, args, response) -> setQuantity(((StarIceEngine) target.getSimulation()
      .get(StarIceEngine.class)).getEngineOperatingParameters().getGlobalParameter("Omega").getQuantity(), args, "",
      "Units"));
    _answers.put("SetInterpolationMethod", (target, args, response) ->
      target.getProperty().put("InterpolationMethod", args.getInt("InterpolationMethod")));
    _answers.put("SetConstantAbsolutePressure", (target, args, response) ->
      setConstant(args.getObject("Profile", target.getObjectRegistry()), args));
    _answers.put("SetValue", (target, args, response) -> setConstant(target, args));
    // (parts) The mass weightings a definition holds for a part and port of its volume (or of its
    // boundaries): a group named so, of one quantity per material, named after the material. The
    // materials are the In-Cylinder mixtures the session holds (air, fuels, exhaust); the group is
    // made on first asking, the air's weighting 1 and the others' 0 (a part full of air).
    Function<NeoProperty, String> massWeightings = args -> (args.getBoolean("IsBoundary") ? "Boundary" : "Volume")
      + " Mass Weightings " + args.getInt("PartType") + " " + args.getInt("PortNumber");
    _answers.put("GetMaterialMassWeightings", (target, args, response) -> {
      ClientServerObject held = target.getClientServerObject(massWeightings.apply(args));
      if (held == null) {
        held = create(ClientServerObject.class, massWeightings.apply(args), target);
        for (InCylinderMixture mixture : target.getObjectRegistry().getObjects(InCylinderMixture.class)) {
          setValue(create(ScalarPhysicalQuantity.class, mixture.getString("Name"), held), mixture.isAir() ? 1.0 : 0.0, "");
        }
      }
      StringVector names = new StringVector();
      List<ClientServerObject> weightings = new ArrayList<>();
      for (ClientServerObject q : held.getClientServerObjects()) {
        names.add(q.getPresentationName());
        weightings.add(q);
      }
      response.put("Names", names);
      response.put("Weightings", weightings);
    });
    _answers.put("SetMaterialMassWeightings", (target, args, response) -> {
      ClientServerObject held = target.getClientServerObject(massWeightings.apply(args));
      StringVector names = args.getStringVector("Names");
      for (int i = 0; i < names.size(); i++) {
        ((ScalarPhysicalQuantity) held.getClientServerObject(names.get(i)))
          .setDefinition(args.getStringVector("Weightings").get(i));
      }
    });
    // (parts) A morph-map cylinder's ports, counted from the engine geometry's port bodies as the
    // valves are; a port's geometry part; a boundary's part type and port number: those of the
    // port its surface ends (PORT_SURFACES), else the cylinder volume's, port 0.
    for (String side : List.of("Intake", "Exhaust")) {
      _answers.put("GetNum" + side + "Ports", (target, args, response) ->
        response.put("Num" + side + "Ports", bodies(target.getSimulation(), side + " Port ").size()));
    }
    _answers.put("GetGeometryPart", (target, args, response) -> response.put("GeometryPart",
      portPart((QuickPartWithDefinition) target.getParent(), args.getInt("PartType"), args.getInt("PortNumber"))));
    _answers.put("IdentifyBoundary", (target, args, response) -> {
      for (QuickPartSurface qps : target.getObjectRegistry().getObjects(QuickPartSurface.class)) {
        if (qps.getBoundaries().contains(args.getObject("Boundary", target.getObjectRegistry()))) {
          Integer type = PORT_SURFACES.get(qps.getPresentationName());
          response.put("PartType", type != null ? type : InCylinderBaseDefinition.CYLINDER_VOLUME);
          response.put("PortNumber", type != null ? 1 : 0);
        }
      }
    });
    // (parts) A profile's table imported from a file: the session's table made from the file's
    // columns. A boundary value's table method is set as an injector profile's (SetStarIceProfile),
    // with the table sent (else the one it has), its columns in the units sent and its independent
    // variable the x definition in the x units.
    _answers.put("CreateStarIceProfileFileTable", (target, args, response) ->
      response.put("FileTable", target.getSimulation().getTableManager().createFromFile(args.getString("FilePath"))));
    _answers.put("SetValueTable", (target, args, response) -> {
      NeoProperty profile = new NeoProperty();
      profile.put("Profile", target);
      profile.put("ProfileClass", SpqTabularScalarProfileMethod.class.getName());
      profile.put("Table", args.containsKey("Table") ? args.get("Table") : ((Profile) target).getMethod().get("Table"));
      for (String axis : List.of("X", "Y")) {
        profile.put(axis + "ColumnName", args.get(axis + "Column"));
        profile.put(axis + "Units", args.get(axis + "Units"));
      }
      _answers.get("SetStarIceProfile").answer(target, profile, response);
      ScalarPhysicalQuantity x = ((SpqTabularScalarProfileMethod) ((Profile) target).getMethod()).getIndependentVariable();
      x.setInput(new ScalarPhysicalQuantityInput(args.getString("XDefinition"), (Units) args.get("XUnits"), x));
    });
    // (parts) Making the cylinder makes its TDC volume; each engine update computes it again.
    Answer createCylinder = _answers.get("CreateStarIceSimulation");
    _answers.put("CreateStarIceSimulation", (target, args, response) -> {
      createCylinder.answer(target, args, response);
      tdcVolume((StarIceEngine) target);
    });
    _answers.put("UpdateStarIce", (target, args, response) -> tdcVolume((StarIceEngine) target));
    // (injector) A new injector (or ignitor) is made under a name no other part holds (newName),
    // its answer keyed by the name asked for.
    _answers.put("CreateStarIceInjector", (target, args, response) -> {
      StarIceQuickPartManager parts = ((StarIceEngine) target).getQuickPartManager();
      QuickPartInstance part = create(QuickPartInstance.class, newName(parts, args.getString("InjectorName")), parts);
      InjectorDefinition definition = create(InjectorDefinition.class, "InjectorDefinition", part);
      placePart(definition);
      placeAtOrigin(definition.getOrigin());
      placeAtOrigin(definition.getDirection());
      addInjectorNozzle(definition);
      parts.notifyObservers();
      response.put(args.getString("InjectorName"), part);
    });
    // (injector) The nozzles follow the count asked for (the last ones go first); a paste adds a
    // nozzle with the values of the one pasted; a nozzle goes with its Lagrangian injector.
    _answers.put("AddInjectorNozzle", (target, args, response) -> addInjectorNozzle((InjectorDefinition) target));
    _answers.put("SetInjectorNozzleCount", (target, args, response) -> {
      InjectorDefinition definition = (InjectorDefinition) target;
      while (definition.getNozzleCount() < args.getInt("NozzleCount")) {
        addInjectorNozzle(definition);
      }
      while (definition.getNozzleCount() > args.getInt("NozzleCount")) {
        removeInjectorNozzle(definition.getNozzle(definition.getNozzleCount() - 1));
      }
    });
    _answers.put("PasteInjectorNozzle", (target, args, response) -> {
      InjectorNozzle source = (InjectorNozzle) args.getObject("InjectorNozzle", target.getObjectRegistry());
      InjectorNozzle copy = addInjectorNozzle((InjectorDefinition) target);
      for (ClientServerObject c : source.getClientServerObjects()) {
        if (c instanceof ScalarPhysicalQuantity) {
          ((ScalarPhysicalQuantity) copy.getClientServerObject(c.getPresentationName()))
            .setInput(((ScalarPhysicalQuantity) c).getInput());
        } else if (c instanceof Coordinate) {
          ((Coordinate) copy.getClientServerObject(c.getPresentationName())).setInput(((Coordinate) c).getInput());
        }
      }
    });
    _answers.put("RemoveInjectorNozzle", (target, args, response) ->
      removeInjectorNozzle((InjectorNozzle) args.getObject("InjectorNozzle", target.getObjectRegistry())));
    // (injector) An injector's stepped constant mass flow table, made the first time among the
    // session's tables under a name no other table holds: crank angle and mass flow rate, in the
    // units of its start of injection and its mass flow. Its nozzles' mass flow table methods hold it.
    _answers.put("CreateInjectorSteppedConstantTable", (target, args, response) -> {
      InjectorDefinition definition = (InjectorDefinition) target;
      if (definition.getSteppedConstantTable() == null) {
        TableManager tables = target.getSimulation().getTableManager();
        Table table = create(InCylinderInternalTable.class, newName(tables, "Stepped Constant Table"), tables);
        create(ColumnDescriptor.class, "Crank Angle", table).getProperty().put("Units",
          definition.getInjectionProfileSOIParameter().getQuantity().getUnits());
        create(ColumnDescriptor.class, "Mass Flow Rate", table).getProperty().put("Units",
          definition.getInjectionMdotParameter().getQuantity().getUnits());
        definition.getProperty().put("SteppedConstantMassFlowTable", table);
        for (Object nozzle : definition.getObjectVector("NozzleVector")) {
          ((InjectorNozzle) nozzle).getInjector().has(InjectorMassFlowRate.class)
            .has(SpqTabularScalarProfileMethod.class).set("Table", table);
        }
      }
      response.put("Table", definition.getSteppedConstantTable());
    });
    _answers.put("SetNozzleHollowConeDischargeCoefficient", (target, args, response) -> setQuantity(
      ((InjectorNozzle) target).getHollowConeDischargeCoefficient(), args, "HollowConeDischargeCoefficient", "Units"));
    _answers.put("GetInjectorNozzleSPQ", (target, args, response) ->
      response.put("NozzleSPQ", target.has(classNamed(args.getString("Class")))));
    _answers.put("GetInjectorDefinitionSPQs", (target, args, response) -> {
      List<Object> quantities = new ArrayList<>();
      for (Object nozzle : target.getObjectVector("NozzleVector")) {
        quantities.add(((ClientServerObject) nozzle).has(classNamed(args.getString("Class"))));
      }
      response.put("InjectorDefinitionSPQs", quantities);
    });
    for (Class<?> profile : List.of(InjectorMassFlowRate.class, InjectorParticleTemperature.class,
        InjectorParticleDiameter.class)) {
      _answers.put("Get" + profile.getSimpleName(), (target, args, response) -> response.put(profile.getSimpleName(),
        ((InjectorDefinition) target).getNozzle(args.getInt("Index")).getInjector().has(profile)));
    }
    // (injector) The injector's origin and direction, a nozzle's origin and target, and all the
    // nozzles' origins and targets take what is sent; so do the nozzles' quantities of a class, one
    // nozzle's, and the nozzles' (or one nozzle's) discharge coefficient and diameter.
    for (String point : List.of("Origin", "Direction")) {
      _answers.put("SetInjector" + point, (target, args, response) ->
        setCoordinate(target.getClientServerObject(point), args, point));
    }
    for (String point : List.of("Origin", "Target")) {
      _answers.put("SetNozzle" + point, (target, args, response) ->
        setCoordinate(target.getClientServerObject(point), args, point));
      _answers.put("SweepNozzle" + point + "s", (target, args, response) -> {
        for (Object nozzle : target.getObjectVector("NozzleVector")) {
          setCoordinate(((ClientServerObject) nozzle).getClientServerObject(point), args, point);
        }
      });
    }
    _answers.put("SetInjectorDefinitionSPQs", (target, args, response) -> {
      for (Object nozzle : target.getObjectVector("NozzleVector")) {
        setQuantity((ScalarPhysicalQuantity) ((ClientServerObject) nozzle).has(classNamed(args.getString("Class"))),
          args, "InjectorSPQ", "Units");
      }
    });
    _answers.put("SetInjectorNozzleSPQ", (target, args, response) -> setQuantity(
      (ScalarPhysicalQuantity) target.has(classNamed(args.getString("Class"))), args, "NozzleSPQ", "Units"));
    _answers.put("SetHollowConeInjectorNozzlesDischargeCoefficient", (target, args, response) -> {
      for (ScalarPhysicalQuantity q : ((InjectorDefinition) target).getHollowConeDischargeCoefficients()) {
        q.setDefinition(args.containsKey("HollowConeDischargeCoefficient")
          ? String.valueOf(args.getDouble("HollowConeDischargeCoefficient"))
          : args.getString("HollowConeDischargeCoefficientDefinition"));
      }
    });
    _answers.put("SetHollowConeInjectorNozzlesDiameter", (target, args, response) -> {
      for (ScalarPhysicalQuantity q : ((InjectorDefinition) target).getHollowConeDiameters()) {
        setQuantity(q, args, "HollowConeNozzleDiameter", "Unit");
      }
    });
    _answers.put("SetNozzleHollowConeDiameter", (target, args, response) -> setQuantity(
      ((InjectorNozzle) target).getHollowConeDiameter(), args, "HollowConeDiameter", "Units"));
    // (injector) A profile's sweep gives each nozzle's profile of that kind the first nozzle's (the
    // one the injector's panel edits): its method, with the method's settings and quantities.
    for (Class<?> profile : List.of(InjectorMassFlowRate.class, InjectorParticleTemperature.class,
        InjectorParticleDiameter.class)) {
      String command = "Sweep" + profile.getSimpleName().substring("Injector".length()) + "Profile";
      _answers.put(command, (target, args, response) -> {
        InjectorDefinition definition = (InjectorDefinition) target;
        ProfileMethod first = ((Profile) definition.getNozzle(0).getInjector().has(profile)).getMethod();
        for (int i = 1; i < definition.getNozzleCount(); i++) {
          Profile p = (Profile) definition.getNozzle(i).getInjector().has(profile);
          p.setMethod(first.getClass());
          p.getMethod().getProperty().putAll(first.getProperty());
          for (ClientServerObject q : first.getClientServerObjects()) {
            if (q instanceof ScalarPhysicalQuantity) {
              ((ScalarPhysicalQuantity) p.getMethod().getClientServerObject(q.getPresentationName()))
                .setInput(((ScalarPhysicalQuantity) q).getInput());
            }
          }
        }
      });
    }
    // (injector) A profile's table method: the method of the class named, with its table and its
    // columns (a size distribution's size and distribution columns), each column in the units sent.
    _answers.put("SetStarIceProfile", (target, args, response) -> {
      Profile profile = (Profile) args.getObject("Profile", target.getObjectRegistry());
      profile.setMethod(classNamed(args.getString("ProfileClass")).asSubclass(ProfileMethod.class));
      boolean sizes = profile.getMethod() instanceof TabularParticleSizeDistribution;
      profile.getMethod().set("Table", args.get("Table"));
      profile.getMethod().set(sizes ? "Data" : "XColumnName", args.getString("XColumnName"));
      profile.getMethod().set(sizes ? "Cdf" : "Data", args.getString("YColumnName"));
      for (String axis : List.of("X", "Y")) {
        ((Table) args.get("Table")).getColumnDescriptor(args.getString(axis + "ColumnName")).getProperty()
          .put("Units", args.get(axis + "Units"));
      }
    });
    // (injector) A new ignitor's spark is of the kind the gas continuum's ignition model uses.
    _answers.put("CreateInCylinderIgnitor", (target, args, response) -> {
      StarIceQuickPartManager parts = ((StarIceEngine) target).getQuickPartManager();
      QuickPartInstance part = create(QuickPartInstance.class, newName(parts, args.getString("InCylinderIgnitorName")),
        parts);
      InCylinderIgnitorDefinition definition = create(InCylinderIgnitorDefinition.class,
        "InCylinderIgnitorDefinition", part);
      Class<? extends SparkIgnitor> spark = gasModel(target, FiSparkIgnitionModel.class) != null ? FiSpark.class
        : gasModel(target, IssimSparkIgnitionBaseModel.class) != null ? IssimSpark.class : SparkIgnitor.class;
      create(spark, "SparkIgnitor", definition);
      definition.getSparkIgnitor().getProperty().put("CoordinateSystem", placePart(definition));
      parts.notifyObservers();
      response.put(args.getString("InCylinderIgnitorName"), part);
    });
    // (injector) An ignitor's position is the origin of its part's system; its spark starts at
    // its spark ignitor's spark time (else its own start time).
    _answers.put("SetIgnitorPosition", (target, args, response) ->
      setCoordinate(((InCylinderIgnitorDefinition) target).getCoordinateSystem().getOrigin(), args, "Position"));
    _answers.put("SetSparkStartTime", (target, args, response) -> {
      InCylinderIgnitorDefinition definition = (InCylinderIgnitorDefinition) target;
      setQuantity(definition.getSparkIgnitor() != null ? definition.getSparkIgnitor().getSparkTime()
        : definition.getSparkStartTime(), args, "SparkStartTime", "Units");
    });
    // Physics models
    _answers.put("GetAvailableModels", (target, args, response) ->
      response.put("Models", target.getParent() instanceof StarIcePhysicsContinuum ? proxyModels() : new StringVector()));
    // An enabled proxy model whose host objects depend on the one ticked or unticked (a WITH row)
    // is made again after it, so its host objects fit.
    for (boolean enable : new boolean[] {true, false}) {
      _answers.put(enable ? "EnableModel" : "DisableModel", (target, args, response) -> {
        ModelManager proxies = (ModelManager) target;
        Class<? extends ClientServerObject> model = classNamed(args.getString("Model"));
        List<Class<? extends ClientServerObject>> again = new ArrayList<>();
        for (Object[] row : MODELS) {
          if (row[1] == Place.WITH && row[2] == model && proxies.has((Class<?>) row[0]) != null) {
            again.add((Class<? extends ClientServerObject>) row[0]);
            disableModel(proxies, (Class<?>) row[0]);
          }
        }
        if (enable) {
          enableModel(proxies, model);
        } else {
          disableModel(proxies, model);
        }
        again.forEach(m -> enableModel(proxies, m));
      });
    }
    // (models A)
    // One shell region for each surface the latest SetLiquidFilmSurfaces named; one after a
    // ConvertToSingleShellRegion.
    _answers.put("HasMultipleShellRegions", (target, args, response) -> {
      int regions = 0;
      for (Command c : _log) {
        if (c.target == target && c.name.equals("SetLiquidFilmSurfaces")) {
          regions = ((java.util.Collection<?>) c.args.get("Surfaces")).size();
        } else if (c.target == target && c.name.equals("ConvertToSingleShellRegion")) {
          regions = Math.min(regions, 1);
        }
      }
      response.put("HasMultipleShellRegions", regions > 1);
    });
    _answers.put("SetLiquidFilmSurfaces", (target, args, response) ->
      ((InCylinderLiquidFilmModel) target).getLiquidFilmSurfaces().set("Objects", args.get("Surfaces")));
    _answers.put("SetInCylinderAutoIgnitionTkiTable", (target, args, response) ->
      gasModel(target, TkiAutoIgnitionModel.class).getTkiTable().setTablePathAndName(args.getString("TkiTablePath")));
    // (models B)
    _answers.put("SetEcfmStartTime", (target, args, response) -> setQuantity(
      ((EcfmBaseModel) args.getObject("EcfmBaseModel", target.getObjectRegistry())).getStartTimeEcfm(), args,
      "EcfmStartTime", "Unit"));
    _answers.put("SetEcfmCombustionResetTime", (target, args, response) -> setQuantity(
      ((EcfmBaseModel) args.getObject("EcfmBaseModel", target.getObjectRegistry())).getCombustionResetTime(), args,
      "EcfmCombustionResetTime", "Unit"));
    _answers.put("SetBurnRateRegressionTiming", (target, args, response) -> setQuantity(((BurnRateCombustionModel)
      args.getObject("BurnRateCombustionModel", target.getObjectRegistry())).getCAregression(), args,
      "RegressionTiming", "Unit"));
    // The maximum diameter of the soot model's sections (of its properties with species, else
    // with ECFM); the nucleation option of its properties with species, else of its ECFM table.
    _answers.put("SetMaximumSootDiameter", (target, args, response) -> {
      SootBaseModel soot = (SootBaseModel) args.getObject("SootBaseModel", target.getObjectRegistry());
      setQuantity((soot instanceof SootSectionalSpeciesModel
        ? ((SootSectionalSpeciesModel) soot).getSootSectionalSpeciesProperties()
        : ((SootSectionalEcfmModel) soot).getSootSectionalEcfmProperties()).getSootSections().getMaxDiameter(), args,
        "MaximumSootDiameter", "Unit");
    });
    _answers.put("SetNucleationOption", (target, args, response) -> {
      SootBaseModel soot = (SootBaseModel) args.getObject("SootBaseModel", target.getObjectRegistry());
      (soot instanceof SootSectionalSpeciesModel
        ? ((SootSectionalSpeciesModel) soot).getSootSectionalSpeciesProperties().getSootNucleationOption()
        : ((SootSectionalEcfmModel) soot).getSootEcfmTableGenerator().getTableParameters().getSootEcfmOption()
          .getSootNucleationOption()).setSelected(args.getInt("NucleationOption"));
    });
    _answers.put("SetSootEcfmTable", (target, args, response) -> ((SootSectionalEcfmModel)
      args.getObject("SootBaseModel", target.getObjectRegistry())).getSootEcfmTable()
      .setTablePathAndName(args.getString("SootEcfmTablePath")));
    _answers.put("ImportCLEHEquilibriumTable", (target, args, response) ->
      ((EcfmEquilTableGenerator) gasModel(target, EcfmClehModel.class).getPhysicsContinuum()
        .get(EcfmTableGeneratorManager.class).getObject("ECFM-CLEH Equilibrium Table Generator"))
        .getEcfmEquilTableCollection().getEcfmPmEquilTable().setTablePathAndName(args.getString("Filename")));
    _answers.put("SetCyclicRemeshing", (target, args, response) -> {
      gasModel(target, GeneralRemeshingModel.class).set("RepeatingMeshes", args.getBoolean("State"));
      if (args.containsKey("OutputFilePath")) {
        target.getSimulation().getSolverManager().getSolver(GeneralRemeshingSolver.class)
          .getRepeatingMeshesStorageOptions().setOutputFilePath(args.getString("OutputFilePath"));
      }
    });
    // The cycle of the strokes the engine was made with (half a turn each), four until then.
    _answers.put("GetCycleLength", (target, args, response) -> {
      int strokes = StarIceEngine.StrokeCount.FOUR;
      for (Command c : _log) {
        strokes = c.name.equals("CreateStarIceSimulation") ? c.args.getInt("NumStrokes") : strokes;
      }
      response.put("CycleLength", strokes * Math.PI);
    });
    _answers.put("SetCHTExportDeltaAngle", (target, args, response) ->
      setQuantity(((InCylinderCHTExportModel) target).getDeltaAngle().getQuantity(), args, "", "Units"));
    _answers.put("SetCHTExportStartAngle", (target, args, response) ->
      setQuantity(((InCylinderCHTExportModel) target).getStartAngle().getQuantity(), args, "", "Units"));
    _answers.put("SetCHTExportSlidingWindow", (target, args, response) ->
      setQuantity(((InCylinderCHTExportModel) target).getSlidingWindow().getQuantity(), args, "", "Units"));
    // The value of the field in the alternate values of each of the mapper's targets.
    _answers.put("SetCHTExportAlternativeValue", (target, args, response) -> {
      SurfaceDataMapper mapper = (SurfaceDataMapper) args.getObject("SurfaceDataMapper", target.getObjectRegistry());
      for (MapperTargetSpecification spec : mapper.getTargetSpecificationManager().getObjects()) {
        AlternateValueSpecification values = spec.getAlternateValueSpecification();
        List<Double> v = new ArrayList<>(values.getScalarAlternateValues());
        int field = values.getScalarFields().indexOf(args.getString("ScalarField"));
        if (field >= 0) {
          v.set(field, args.getDouble("Value"));
          values.set("ScalarAlternateValues", v);
        }
      }
    });
    _answers.put("GetCHTExportDataMappers", (target, args, response) ->
      response.put("SurfaceDataMappers", new ArrayList<>(target.getObjectRegistry().getObjects(SurfaceDataMapper.class))));
    // Setup
    _answers.put("GetInCylinderScalarGlobalParameter", (target, args, response) ->
      response.put("ScalarGlobalParameter", target.getClientServerObject(args.getString("Key"))));
    _answers.put("SetStarIceParameter", (target, args, response) -> {
      ScalarPhysicalQuantity q =
        ((ScalarGlobalParameter) args.getObject("ScalarGlobalParameter", target.getObjectRegistry())).getQuantity();
      q.setInput(new ScalarPhysicalQuantityInput(String.valueOf(args.getDouble("Value")), (Units) args.get("Units"), q));
    });
    // (setup B)
    _answers.put("GetInCylinderEngineParameter", (target, args, response) -> {
      List<ClientServerObject> managers = new ArrayList<>();
      for (ClientServerObject o : target.getParent().getClientServerObjects()) {
        if (o instanceof StarIceParameterManager) {
          managers.add(o);
        }
      }
      response.put("ScalarGlobalParameterList", managers);
    });
    // Time-step control on makes (once) the adaptive time-step models and solver; off removes them.
    _answers.put("EnableTimeStepControl", (target, args, response) -> {
      ModelManager models = ((StarIcePhysicsManager) target).getProxyPhysicsContinuum().getModelManager();
      SolverManager solvers = target.getSimulation().getSolverManager();
      if (args.getBoolean("Enabled")) {
        if (models.hasModel(StarIceAutoTimestepSettingsModel.class) == null) {
          create(StarIceAutoTimestepSettingsModel.class, "Auto Time-Step Control", models);
          create(AdaptiveTimeStepModel.class, "Adaptive Time-Step", models);
        }
        if (solvers.hasSolver(AdaptiveTimeStepSolver.class) == null) {
          setValue(create(AdaptiveTimeStepSolver.class, "Adaptive Time-Step", solvers).getMinimumTimeStep(), 1.0E-7, "s");
        }
        response.put("TimeStepControlModel", models.hasModel(AdaptiveTimeStepModel.class));
        response.put("TimeStepControlSolver", solvers.hasSolver(AdaptiveTimeStepSolver.class));
      } else {
        for (ClientServerObject o : new ClientServerObject[] {models.hasModel(StarIceAutoTimestepSettingsModel.class),
            models.hasModel(AdaptiveTimeStepModel.class), solvers.hasSolver(AdaptiveTimeStepSolver.class)}) {
          if (o != null) {
            target.getObjectRegistry().delete(o);
          }
        }
      }
    });
    // The unsteady model's time-step is its solver's.
    _answers.put("SetProxyUnsteadyModelTimeStep", (target, args, response) -> {
      ScalarPhysicalQuantity q = target.getSimulation().getSolverManager()
        .hasSolver(SpecifiedTimestepUnsteadySolver.class).getTimeStep();
      if (args.containsKey("TimeStepUnits")) {
        q.setUnits((Units) args.get("TimeStepUnits"));
      } else if (args.containsKey("TimeStepDefinition")) {
        q.setDefinition(args.getString("TimeStepDefinition"));
      } else {
        q.setValue(args.getDouble("TimeStepValue"));
      }
    });
    // The normalized prism thickness is the mesh's total prism layer thickness over its number of
    // prism layers; the cell cluster length, the single-fuel injection's cluster length fraction
    // times the engine mesh's normalized prism thickness; each in the units asked.
    Function<ClientServerObject, Double> prismThickness = mesh -> mesh.<ScalarPhysicalQuantity>getClientServerObject(
      "PrismLayerThickness").getSIValue() / mesh.getInt("NumPrismLayers");
    _answers.put("GetNormalizedPrismThickness", (target, args, response) -> response.put("NormalizedPrismThickness",
      ((Units) args.get("Units")).convertOutput(prismThickness.apply(target))));
    _answers.put("CalculateCellClusterLength", (target, args, response) -> response.put("CellClusterLength",
      ((Units) args.get("Units")).convertOutput(((StarIceFuelCountSingleModel) target).getCellClusterLengthFraction()
        .getQuantity().getSIValue() * prismThickness.apply(((StarIceEngine) target.getSimulation()
        .get(StarIceEngine.class)).getQuickMeshOperationManager().getClientServerObject("Mesh")))));
    _answers.put("SetWallTreatmentFormulation", (target, args, response) -> {
      target.set("WallTreatmentFormulation", args.getInt("WallTreatmentFormulation"));
      target.set("AngelbergerFormulation", args.getInt("AngelbergerFormulation"));
    });
    // A part's command also makes the auto time-step settings its kind of part implies, one of each
    // kind, for the first such part: the valves', the injectors', the ignitors', and a two-stroke
    // cylinder's liner ports'. Create Cylinder and Valves keeps its angle as the mesh's sharp edge
    // angle.
    for (String command : List.of("CreateStarIceSimulation", "CreateStarIceInjector", "CreateInCylinderIgnitor")) {
      Answer parts = _answers.get(command);
      _answers.put(command, (target, args, response) -> {
        parts.answer(target, args, response);
        StarIceEngine engine = (StarIceEngine) target;
        for (Object[] row : AUTO_TIMESTEP_SETTINGS) {
          List<?> definitions = target.getObjectRegistry().getObjects((Class<?>) row[1]);
          if (!definitions.isEmpty() && (row[0] != InCylinderAutoTimestepSettingsLinerPort.class
              || args.getInt("NumStrokes") == StarIceEngine.StrokeCount.TWO)) {
            autoTimestepSettings(engine, row, (QuickPartDefinition) definitions.get(0));
          }
        }
        if (args.containsKey("KeepFeatureEdgesValue")) {
          engine.getQuickMeshOperationManager().<StarIceMeshOperation>getClientServerObject("Mesh").getSharpEdgeAngle()
            .setValueSilently(args.getDouble("KeepFeatureEdgesValue"));
        }
      });
    }
    // (setup A)
    _answers.put("GetMixture", (target, args, response) ->
      response.put("ReturnedMixture", target.getClientServerObject(args.getString("MixtureTypeName"))));
    _answers.put("AddInCylinderMixtureComponent", (target, args, response) -> {
      ClientServerObject group = target.getClientServerObject("MixtureComponents");
      InCylinderMixtureComponent component = create(InCylinderMixtureComponent.class,
        args.getObject("MixtureComponent", target.getObjectRegistry()).getPresentationName(), group);
      component.getProperty().put("Index", group.getClientServerObjects().size() - 1);
      component.getProperty().put("MassFraction", args.getDouble("MassFraction"));
      for (String material : new String[] {"MixtureComponent", "MappedMixtureComponent"}) {
        if (args.get(material) != null) {
          create(MixtureComponent.class, material, component).getProperty()
            .put("DataBaseMaterial", args.get(material));
        }
      }
    });
    // The combustion model keeps its EGR initialisation: the ratios and the EGRs of the cylinder,
    // the intake and the exhaust, in the order the operating conditions read them.
    _answers.put("SetEGR", (target, args, response) -> {
      target.set("UseEGRInit", args.getBoolean("UseEGRInit"));
      target.set("EquivalenceRatioType", args.getInt("ERType"));
      target.set("GlobalEquivalenceRatio", args.getDouble("GlobalER"));
      target.set("EquivalenceRatio", new DoubleVector(args.getDouble("CVER"), args.getDouble("IPER"), args.getDouble("EPER")));
      target.set("EGRType", args.getInt("EGRType"));
      target.set("EGR", new DoubleVector(args.getDouble("CVEGR"), args.getDouble("IPEGR"), args.getDouble("EPEGR")));
    });
    // The component leaves its mixture; the others are numbered again in order.
    _answers.put("DeleteInCylinderMixtureComponent", (target, args, response) -> {
      ClientServerObject group = target.getClientServerObject("MixtureComponents");
      target.getObjectRegistry().delete(args.getObject("MixtureComponent", target.getObjectRegistry()));
      int index = 0;
      for (ClientServerObject component : group.getClientServerObjects()) {
        component.getProperty().put("Index", index++);
      }
    });
    // The mass of air that burns a mass of the fuel the materials make up (in those weights):
    // the oxygen their elements take (C to CO2, H to H2O, less their own O), over the mass
    // fraction of O2 in the Air mixture; 0 while Air holds no O2.
    _answers.put("CalculateStoicAFRatio", (target, args, response) -> {
      List<?> materials = args.getObjectVector("DataBaseMaterials", target.getObjectRegistry());
      double fuel = 0, oxygen = 0;
      for (int i = 0; i < materials.size(); i++) {
        Map<String, Integer> elements = elements((ClientServerObject) materials.get(i));
        double weight = args.getDoubleVector("Weights").get(i), molarMass = 0;
        for (Map.Entry<String, Integer> e : elements.entrySet()) {
          molarMass += e.getValue() * ATOMIC_MASSES.get(e.getKey());
        }
        fuel += weight;
        oxygen += weight / molarMass * 2 * ATOMIC_MASSES.get("O") * (elements.getOrDefault("C", 0)
          + elements.getOrDefault("H", 0) / 4.0 - elements.getOrDefault("O", 0) / 2.0);
      }
      double air = 0, o2 = 0;
      for (ClientServerObject c : target.getParent().getClientServerObject("Air")
          .getClientServerObject("MixtureComponents").getClientServerObjects()) {
        air += c.getDouble("MassFraction");
        boolean isO2 = elements(c.<MixtureComponent>getClientServerObject("MixtureComponent").getDataBaseMaterial())
          .equals(Map.of("O", 2));
        o2 += isO2 ? c.getDouble("MassFraction") : 0;
      }
      response.put("StoicAFRatio", o2 > 0 ? oxygen / fuel / (o2 / air) : 0.0);
    });
    _answers.put("SetInCylinderMixtureComponent", (target, args, response) -> {
      target.getProperty().put("MassFraction", args.getDouble("MassFraction"));
      for (String material : new String[] {"MixtureComponent", "MappedMixtureComponent"}) {
        if (target.getClientServerObject(material) != null) {
          target.getClientServerObject(material).getProperty().put("DataBaseMaterial", args.get(material));
        }
      }
    });
    // Results
    // (results)
    _answers.put("ImportStarIceSimPlots", (target, args, response) -> {
      for (Object plot : args.getObjectVector("PlotsToImport", target.getObjectRegistry())) {
        target.getObjectRegistry().hold(target.getClientServerObject("StarIceResultsPlotManager"), (ClientServerObject) plot);
      }
    });
    _answers.put("RemoveStarIceSimPlots", (target, args, response) -> {
      for (Object plot : args.getObjectVector("PlotsToRemove", target.getObjectRegistry())) {
        target.getObjectRegistry().release(target.getClientServerObject("StarIceResultsPlotManager"), (ClientServerObject) plot);
      }
    });
    _answers.put("ImportStarIceSimScenes", (target, args, response) -> {
      for (Object scene : args.getObjectVector("ScenesToImport", target.getObjectRegistry())) {
        target.getObjectRegistry().hold(target.getClientServerObject("SimSceneManager"), (ClientServerObject) scene);
      }
    });
    _answers.put("RemoveStarIceSimScenes", (target, args, response) -> {
      for (Object scene : args.getObjectVector("ScenesToRemove", target.getObjectRegistry())) {
        target.getObjectRegistry().release(target.getClientServerObject("SimSceneManager"), (ClientServerObject) scene);
      }
    });
    _answers.put("AddCopiedSimScene", (target, args, response) ->
      target.getObjectRegistry().hold(target, args.getObject("SceneToAdd", target.getObjectRegistry())));
    _answers.put("CopyStarPlotInStarIce", (target, args, response) -> {
      StarPlot source = (StarPlot) args.getObject("SourcePlot", target.getObjectRegistry());
      StarPlot copy = create(source.getClass(), args.getString("CopyName"), target.getSimulation().getPlotManager());
      target.getObjectRegistry().hold(target, copy);
      target.getSimulation().getPlotManager().notifyObservers();
      response.put("Plot", copy);
    });
    _answers.put("CopyStarIceMonitorPlot", (target, args, response) -> {
      QuickMonitorPlot source = (QuickMonitorPlot) args.getObject("SourcePlot", target.getObjectRegistry());
      String name = args.getString("CopyName");
      QuickMonitorPlot copy = create(source.getClass(), name, target);
      copy.setSilently("Plot", create(source.getPlot().getClass(), name, target.getSimulation().getPlotManager()));
      target.notifyObservers();
      response.put("Plot", copy);
    });
    _answers.put("RemoveObject", (target, args, response) ->
      target.getObjectRegistry().release(target, args.getObject("Object", target.getObjectRegistry())));
    // (monitor plots) The server makes the In-Cylinder monitor plots with the parts they watch:
    // the cylinder's with the cylinder, a port's with each valve, a spray's with each injector.
    Object[][] cylinderPlots = {{star.starice.PressureVolumeDiagramPlot.class, "PV Diagram"},
      {star.starice.SwirlMonitorPlot.class, "Swirl"}, {star.starice.TumbleXMonitorPlot.class, "Tumble X"},
      {star.starice.TumbleYMonitorPlot.class, "Tumble Y"},
      {star.starice.MinimumTimeStepMonitorPlot.class, "Minimum Time-Step"},
      {star.starice.ReuseMeshMonitorPlot.class, "Reuse Mesh"}};
    Answer createParts = _answers.get("CreateStarIceSimulation");
    _answers.put("CreateStarIceSimulation", (target, args, response) -> {
      createParts.answer(target, args, response);
      StarIceEngine engine = (StarIceEngine) target;
      for (Object[] plot : cylinderPlots) {
        monitorPlot(engine, (Class<? extends QuickMonitorPlot>) plot[0], (String) plot[1],
          engine.getQuickPartManager().getClientServerObject(args.getString("CylinderName")));
      }
      for (ValveDefinition valve : target.getObjectRegistry().getObjects(ValveDefinition.class)) {
        monitorPlot(engine, star.starice.PortBoundaryConditionPlot.class,
          valve.getParent().getPresentationName() + " Port", valve.getParent());
      }
    });
    Answer createInjector = _answers.get("CreateStarIceInjector");
    _answers.put("CreateStarIceInjector", (target, args, response) -> {
      createInjector.answer(target, args, response);
      ClientServerObject part = ((StarIceEngine) target).getQuickPartManager()
        .getClientServerObject(args.getString("InjectorName"));
      monitorPlot((StarIceEngine) target, star.starice.SauterMeanDiameterMonitorPlot.class,
        part.getPresentationName() + " Sauter Mean Diameter", part);
    });
    // (macros) A macro sends a set with no get before it: the set finds or makes what it sets, as
    // the get does.
    Answer setTurbulence = _answers.get("SetTurbulenceProperty");
    _answers.put("SetTurbulenceProperty", (target, args, response) -> {
      _answers.get("GetTurbulenceProperty").answer(target, args, new NeoProperty());
      setTurbulence.answer(target, args, response);
    });
    Answer setWeightings = _answers.get("SetMaterialMassWeightings");
    _answers.put("SetMaterialMassWeightings", (target, args, response) -> {
      ClientServerObject held = target.getClientServerObject(massWeightings.apply(args));
      held = held != null ? held : create(ClientServerObject.class, massWeightings.apply(args), target);
      for (String material : args.getStringVector("Names")) {
        if (held.getClientServerObject(material) == null) {
          create(ScalarPhysicalQuantity.class, material, held);
        }
      }
      setWeightings.answer(target, args, response);
    });
    // A new fuel mixture, named after the fuels the manager holds.
    _answers.put("AddInCylinderFuelMixture", (target, args, response) -> {
      int fuels = 1;
      for (ClientServerObject mixture : target.getClientServerObjects()) {
        fuels += mixture instanceof InCylinderMixture && ((InCylinderMixture) mixture).isFuel() ? 1 : 0;
      }
      create(InCylinderMixture.class, "Fuel " + fuels, target).getProperty().put("Type", InCylinderMixture.FUEL);
      target.notifyObservers();
    });
  }

  /**
   * A monitor plot of the engine's results that watches the part, with its plot in the session's
   * plots.
   */
  private void monitorPlot(StarIceEngine engine, Class<? extends QuickMonitorPlot> cls, String name,
                           ClientServerObject part) {
    StarIceResultsPlotManager plots = engine.getStarIceResultsManager().getStarIceResultsPlotManager();
    QuickMonitorPlot plot = create(cls, name, plots);
    plot.getProperty().put("QuickPart", part);
    plot.getProperty().put("Plot", create(XYPlot.class, name, engine.getSimulation().getPlotManager()));
    plots.notifyObservers();
    engine.getSimulation().getPlotManager().notifyObservers();
  }

  public ServerProxy getServerProxy() {
    return _proxy;
  }

  List<Command> getLog() {
    return new ArrayList<>(_log);
  }

  public NeoProperty execute(ClientServerObject target, String command, NeoProperty args) {
    Command c = new Command(target, command, args.copy());
    _log.add(c);
    System.out.println("[server] " + c);
    _proxy.setBusy(true);
    try {
      return answer(target, command, args);
    } finally {
      _proxy.setBusy(false);
    }
  }

  /** Creates an object of the class with the named children its class has in CHILDREN. */
  public <T extends ClientServerObject> T create(Class<T> cls, String name, ClientServerObject parent) {
    T object = parent.getObjectRegistry().create(cls, name, parent);
    for (Object[] row : PROPERTIES) {
      if (((Class<?>) row[0]).isAssignableFrom(cls) && row[1].equals(name)) {
        for (int i = 2; i < row.length; i += 2) {
          Object value = row[i + 1] instanceof Class ? create((Class<? extends ClientServerObject>) row[i + 1],
            ((Class<?>) row[i + 1]).getSimpleName(), object) : row[i + 1];
          object.getProperty().put((String) row[i], value);
        }
      }
    }
    values(parent, name, object);
    for (Object[] row : CHILDREN) {
      if (((Class<?>) row[0]).isAssignableFrom(cls)) {
        for (int i = 1; i < row.length; i += 2) {
          create((Class<? extends ClientServerObject>) row[i + 1], (String) row[i], object);
        }
      }
    }
    return object;
  }

  /** Gives the quantity of this name under the parent the value and units VALUES has for it, if any. */
  private static void values(ClientServerObject parent, String name, ClientServerObject quantity) {
    for (Object[] row : VALUES) {
      for (int i = 1; i < row.length && ((Class<?>) row[0]).isInstance(parent); i += 3) {
        if (row[i].equals(name)) {
          setValue(quantity, row[i + 1], (String) row[i + 2]);
        }
      }
    }
  }

  /** Gives the quantity (a parameter's quantity) the value in the units of that name. */
  private static void setValue(ClientServerObject quantity, Object value, String units) {
    Units u = quantity.getSimulation().getUnitsManager().getUnits(units);
    if (quantity instanceof EnumeratedOption) {
      quantity.setSilently("Selected", value);
    } else if (quantity instanceof VectorPhysicalQuantity) {
      ((VectorPhysicalQuantity) quantity).setUnitsSilently(u);
      quantity.setSilently("Vector", new DoubleVector((double[]) value));
    } else {
      ScalarPhysicalQuantity q = quantity instanceof ScalarGlobalParameter
        ? ((ScalarGlobalParameter) quantity).getQuantity() : (ScalarPhysicalQuantity) quantity;
      q.setUnitsSilently(u);
      q.setValueSilently((Double) value);
    }
  }

  /** The name a model class shows: its bean's display name, else its simple name. */
  private static String displayName(Class<?> cls) {
    star.locale.annotation.StarBean bean = cls.getAnnotation(star.locale.annotation.StarBean.class);
    return bean == null ? cls.getSimpleName() : star.locale.Localizer.brand(bean.display());
  }

  /** The concrete proxy model classes of the plug-in's package, by name. */
  private static StringVector proxyModels() {
    StringVector names = new StringVector();
    try {
      File dir = new File(StarIceProxyModel.class.getResource("StarIceProxyModel.class").toURI()).getParentFile();
      for (String file : new java.util.TreeSet<>(List.of(dir.list()))) {
        Class<?> cls = file.matches("\\w+\\.class")
          ? Class.forName("star.starice." + file.replace(".class", ""), false, Server.class.getClassLoader()) : null;
        if (cls != null && cls != StarIceProxyModel.class && StarIceProxyModel.class.isAssignableFrom(cls)
            && !java.lang.reflect.Modifier.isAbstract(cls.getModifiers())) {
          names.add(cls.getName());
        }
      }
    } catch (java.net.URISyntaxException | ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    return names;
  }

  /** The row of MODELS of the proxy model's class among the enabled proxy models, else the class alone. */
  private static Object[] modelsRow(Class<?> proxy, ModelManager proxies) {
    for (Object[] row : MODELS) {
      if (row[0] == proxy && (row[1] != Place.WITH || proxies.has((Class<?>) row[2]) != null)) {
        return row;
      }
    }
    return new Object[] {proxy};
  }

  /** Where a host object of MODELS is made, for the physics manager. */
  private static ClientServerObject place(Place place, StarIcePhysicsManager manager) {
    PhysicsContinuum gas = manager.hasDefaultGasContinuum();
    switch (place) {
      case MODELS:
        return gas.getModelManager();
      case REFERENCE_VALUES:
        return gas.getReferenceValues();
      case PHASES:
        return gas.getModelManager().getModel(LagrangianMultiphaseModel.class).getPhaseManager();
      case PHASE:
        return ((LagrangianPhase) place(Place.PHASES, manager).getClientServerObjects().iterator().next())
          .getModelManager();
      case SOLVERS:
        return manager.getSimulation().getSolverManager();
      case LAGRANGIAN_SOLVERS:
        return manager.getSimulation().getSolverManager().getSolver(LagrangianMultiphaseSolver.class).getSolvers();
      case SIMULATION:
        return manager.getSimulation();
      default:
        return manager.getProxyPhysicsContinuum().getModelManager();
    }
  }

  /** Enables the proxy model in the proxy continuum: its host objects first (MODELS), then the model. */
  @SuppressWarnings("unchecked")
  private void enableModel(ModelManager proxies, Class<? extends ClientServerObject> proxy) {
    StarIcePhysicsManager manager = (StarIcePhysicsManager) proxies.getParent().getParent();
    if (proxies.has(proxy) == null) {
      Object[] row = modelsRow(proxy, proxies);
      for (int i = 1; i < row.length; i += 2) {
        ClientServerObject parent = place((Place) row[i], manager);
        Class<? extends ClientServerObject> cls = (Class<? extends ClientServerObject>) row[i + 1];
        if (parent.has(cls) == null) {
          create(cls, displayName(cls), parent);
        }
      }
      create(proxy, displayName(proxy), proxies);
      manager.notifyChildrenChanged(new NeoProperty());
    }
  }

  /**
   * Disables the proxy model: deletes it and, last made first, the host objects of its row that the
   * row of no other enabled proxy model names.
   */
  private void disableModel(ModelManager proxies, Class<?> proxy) {
    StarIcePhysicsManager manager = (StarIcePhysicsManager) proxies.getParent().getParent();
    Object model = proxies.has(proxy);
    if (model != null) {
      proxies.getObjectRegistry().delete((ClientServerObject) model);
      Object[] row = modelsRow(proxy, proxies);
      for (int i = row.length - 2; i > 0; i -= 2) {
        boolean needed = row[i] == Place.WITH;
        for (Object[] other : MODELS) {
          for (int j = 1; j < other.length && proxies.has((Class<?>) other[0]) != null
              && modelsRow((Class<?>) other[0], proxies) == other; j += 2) {
            needed |= other[j] == row[i] && other[j + 1] == row[i + 1];
          }
        }
        Object held = needed ? null : place((Place) row[i], manager).has((Class<?>) row[i + 1]);
        if (held != null) {
          proxies.getObjectRegistry().delete((ClientServerObject) held);
        }
      }
      manager.notifyChildrenChanged(new NeoProperty());
    }
  }

  /**
   * The In-Cylinder manager with its children, its parameters, its scene, the default gas
   * continuum, the default ambient temperature, the unsteady segregated solvers and the implicit
   * unsteady model.
   */
  private StarIceEngine loadStarIce(Simulation simulation, String sceneName) {
    StarIceEngine engine = create(StarIceEngine.class, "In-Cylinder", simulation);
    for (Object[] p : ENGINE_PARAMETERS) {
      ScalarGlobalParameter parameter = create(ScalarGlobalParameter.class, (String) p[1],
        engine.getClientServerObject((String) p[0]));
      parameter.getQuantity().setUnitsSilently(simulation.getUnitsManager().getUnits((String) p[3]));
      parameter.getQuantity().setValueSilently((Double) p[2]);
    }
    engine.getProperty().put("BoreInternal", engine.getEngineGeometryParameters()
      .getGlobalParameter("Bore").getQuantity().getSIValue());
    engine.getProperty().put("Scene", create(Scene.class, sceneName, simulation.get(SceneManager.class)));
    PhysicsContinuum gas = create(PhysicsContinuum.class, "Physics 1", simulation);
    create(ReferencePressure.class, "ReferencePressure", gas.getReferenceValues());
    create(AmbientTemperature.class, "AmbientTemperature", engine.getStarIcePhysicsManager().getReferenceValues());
    engine.getStarIcePhysicsManager().getProperty().put("DefaultGasContinuum", gas);
    SolverManager solvers = simulation.getSolverManager();
    setValue(create(SpecifiedTimestepUnsteadySolver.class, "Implicit Unsteady", solvers).getTimeStep(), 1.0E-5, "s");
    create(SegregatedFlowSolver.class, "Segregated Flow", solvers);
    create(SegregatedEnergySolver.class, "Segregated Energy", solvers);
    create(StarIceImplicitUnsteadyModel.class, "Implicit Unsteady", engine.getStarIcePhysicsContinuum().getModelManager());
    return engine;
  }

  /**
   * A quick part of the engine made with its definition, its geometry part and its surfaces;
   * answers the definition.
   */
  @SuppressWarnings("unchecked")
  private <T extends QuickPartDefinition> T createPart(StarIceEngine engine, String name, Class<T> definition) {
    QuickPartWithDefinition part = create(QuickPartWithDefinition.class, name, engine.getQuickPartManager());
    GeometryPart geometry = create(GeometryPart.class, name, part);
    List<GeometryPart> geometries = new ArrayList<>(List.of(geometry));
    // A morph-map cylinder's ports: a geometry part of its part type and port number for each port
    // body, the first of a type holding the surface that ends it (PORT_SURFACES).
    for (String side : definition == MorphMapCylinderDefinition.class ? List.of("Intake", "Exhaust") : List.<String>of()) {
      List<SolidBodyConstructionObject> bodies = bodies(engine.getSimulation(), side + " Port ");
      for (int n = 1; n <= bodies.size(); n++) {
        GeometryPart port = create(GeometryPart.class, bodies.get(n - 1).getPresentationName(), part);
        port.getProperty().put("PartType", side.equals("Intake") ? InCylinderBaseDefinition.INTAKE_PORTS
          : InCylinderBaseDefinition.EXHAUST_PORTS);
        port.getProperty().put("PortNumber", n);
        geometries.add(port);
      }
    }
    part.getProperty().put("GeometryParts", geometries);
    T made = create(definition, definition.getSimpleName(), part);
    for (Object[] row : PART_SURFACES) {
      for (int i = 1; row[0] == definition && i < row.length; i += 3) {
        GeometryPart port = portPart(part, PORT_SURFACES.getOrDefault(row[i], -1), 1);
        createSurface(part, port != null ? port : geometry, (String) row[i], (Integer) row[i + 1],
          (Class<? extends BoundaryType>) row[i + 2]);
      }
    }
    engine.getQuickPartManager().notifyObservers();
    return made;
  }

  /**
   * A surface of the part, in a group: its part surface, the region's boundary (the surface's
   * boundaries) of the type with the boundary's values (by part: one group of the part surface,
   * whose proxy profile is constant at its value in VALUES, else 0, in SI units), and the physics
   * bucket whose shadow boundary holds those proxies.
   */
  @SuppressWarnings("unchecked")
  private void createSurface(QuickPartWithDefinition part, GeometryPart geometry, String name, int group,
                             Class<? extends BoundaryType> type) {
    QuickPartSurface qps = create(QuickPartSurface.class, name, part);
    qps.getProperty().put("Group", group);
    PartSurface partSurface = create(PartSurface.class, name, geometry);
    qps.getProperty().put("PartSurfaces", List.of(partSurface));
    Boundary boundary = create(Boundary.class, part.getPresentationName() + "." + name, part.getSimulation());
    qps.getProperty().put("Boundaries", List.of(boundary));
    Boundary shadow = create(Boundary.class, name, qps);
    List<ProxyProfile> proxies = new ArrayList<>();
    for (Boundary b : List.of(boundary, shadow)) {
      b.getProperty().put("BoundaryType", create(type, type.getSimpleName(), b));
    }
    for (Object[] row : BOUNDARY_VALUES) {
      for (int i = 1; row[0] == type && i < row.length; i += 4) {
        Dimensions dimensions = row[i + 2] == null ? Dimensions.of() : Dimensions.of(row[i + 2], 1);
        Profile source = create((Class<? extends Profile>) row[i], (String) row[i + 1], boundary.getValues());
        source.getProperty().put("Dimensions", dimensions);
        source.setMethod(ByPartProfileMethod.class);
        ByPartProfileMethod byPart = (ByPartProfileMethod) source.getMethod();
        NamedPartGroup partGroup = create(NamedPartGroup.class, part.getPresentationName(), byPart.getGrouping());
        partGroup.getProperty().put("Objects", List.of(partSurface));
        ProxyProfile proxy = create(ProxyProfile.class, part.getPresentationName(), byPart.getProfileManager());
        proxy.getProperty().put("Dimensions", dimensions);
        proxy.getProperty().put("SourceProfile", source);
        proxy.getProperty().put("Group", partGroup);
        proxy.setMethod(ConstantScalarProfileMethod.class);
        ScalarPhysicalQuantity q = ((ConstantScalarProfileMethod) proxy.getMethod()).getQuantity();
        q.setUnitsSilently(part.getSimulation().getUnitsManager().getUnits((String) row[i + 3]));
        q.setValueSilently(0.0);
        values(boundary, (String) row[i + 1], q);
        proxies.add(proxy);
      }
    }
    shadow.getValues().getProperty().put("Values", proxies);
    create(PhysicsBucket.class, name, qps).getProperty().put("ShadowObject", shadow);
  }

  /**
   * The engine geometry's valve bodies of one side that the session holds, in order: the solid
   * bodies named as the plug-in names that side's valves ("Intake Valve 1", "Exhaust Valve 2", ...).
   */
  private static List<SolidBodyConstructionObject> valveBodies(Simulation simulation, boolean intake) {
    return bodies(simulation, intake ? "Intake Valve " : "Exhaust Valve ");
  }

  /**
   * The engine geometry's solid bodies that the session holds whose names start with the prefix,
   * in order (the valves' bodies, and the cylinder's port bodies, named as the plug-in names its
   * ports: "Intake Port 1", "Exhaust Port 1", ...).
   */
  private static List<SolidBodyConstructionObject> bodies(Simulation simulation, String prefix) {
    List<SolidBodyConstructionObject> bodies = new ArrayList<>();
    for (SolidBodyConstructionObject body : simulation.getObjectRegistry().getObjects(SolidBodyConstructionObject.class)) {
      if (body.getPresentationName().startsWith(prefix)) {
        bodies.add(body);
      }
    }
    return bodies;
  }

  /** The part's geometry part of the port of this part type and number, else null. */
  private static GeometryPart portPart(QuickPartWithDefinition part, int type, int number) {
    for (GeometryPart geometry : part.getGeometryParts()) {
      if (geometry.getInt("PartType") == type && geometry.getInt("PortNumber") == number) {
        return geometry;
      }
    }
    return null;
  }

  /**
   * A new valve's body, its lift profile (crank angle in deg, lift and lash in mm, anchors at 0,
   * multipliers 1), its cut location (50, mid-range) and its closure tolerance: a parameter named
   * after the body, at the engine's lift closure tolerance.
   */
  private void makeValve(ValveDefinition valve, SolidBodyConstructionObject body) {
    UnitsManager units = valve.getSimulation().getUnitsManager();
    StarIceLiftProfile lift = valve.getLiftProfile();
    lift.getProperty().put("CrankAngleUnits", units.getUnits("deg"));
    lift.getProperty().put("LiftUnits", units.getUnits("mm"));
    Object[][] quantities = {{lift.getLash(), 0.0, "mm"}, {lift.getCycleAnchor(), 0.0, "deg"},
      {lift.getProfileAnchor(), 0.0, "deg"}, {lift.getLiftMultiplier(), 1.0, ""},
      {lift.getDurationMultiplier(), 1.0, ""}, {valve.getCutLocation(), 50.0, ""}};
    for (Object[] q : quantities) {
      ((ScalarPhysicalQuantity) q[0]).setUnitsSilently(units.getUnits((String) q[2]));
      ((ScalarPhysicalQuantity) q[0]).setValueSilently((Double) q[1]);
    }
    if (body != null) {
      valve.getFeature().getProperty().put("ValveBodyCO", body);
      StarIceParameterManager motion = ((StarIceEngine) valve.getSimulation().get(StarIceEngine.class))
        .getEngineValveMotionParameters();
      ScalarPhysicalQuantity tolerance = ((ScalarGlobalParameter) motion.getClientServerObject("Lift Closure Tolerance"))
        .getQuantity();
      ScalarPhysicalQuantity q = create(ScalarGlobalParameter.class,
        body.getPresentationName() + " Lift Closure Tolerance", motion).getQuantity();
      q.setUnitsSilently(tolerance.getUnits());
      q.setValueSilently(tolerance.getRawValue());
    }
  }

  /**
   * The user field function "TDC Volume" (a number, in m^3) of the engine's morph-map cylinder, if
   * the engine geometry holds a body named as the cylinder with its volume as imported ("Volume",
   * in m^3, the piston at TDC at offset 0): that volume less the bore's area times the piston
   * position offset, which moves the piston up into it.
   */
  private void tdcVolume(StarIceEngine engine) {
    for (MorphMapCylinderDefinition cylinder : engine.getObjectRegistry().getObjects(MorphMapCylinderDefinition.class)) {
      ClientServerObject body = engine.getConstructionObjectManager()
        .getClientServerObject(cylinder.getParent().getPresentationName());
      if (body != null && body.get("Volume") != null) {
        double offset = ((ScalarGlobalParameter) engine.getEnginePistonMotionParameters()
          .getClientServerObject("Piston Position Offset")).getQuantity().getSIValue();
        tdcVolume(engine, body.getDouble("Volume")
          - offset * Math.PI * engine.getBoreInternal() * engine.getBoreInternal() / 4);
      }
    }
  }

  /** Makes (the first time) the user field function "TDC Volume" and gives it the volume, in m^3. */
  private void tdcVolume(StarIceEngine engine, double volume) {
    FieldFunctionManager functions = engine.getSimulation().getFieldFunctionManager();
    FieldFunction tdc = functions.hasObject("TDC Volume");
    tdc = tdc != null ? tdc : create(UserFieldFunction.class, "TDC Volume", functions);
    tdc.getProperty().put("Dimensions", Dimensions.of("length", 3));
    tdc.getProperty().put("Definition", String.valueOf(volume));
  }

  /** Sets the constant quantity of the profile from the arguments: a definition, else a value in units. */
  private static void setConstant(ClientServerObject profile, NeoProperty args) {
    if (profile instanceof Profile && ((Profile) profile).getMethod() instanceof ConstantScalarProfileMethod) {
      ScalarPhysicalQuantity q = ((ConstantScalarProfileMethod) ((Profile) profile).getMethod()).getQuantity();
      q.setInput(args.containsKey("Definition")
        ? new ScalarPhysicalQuantityInput(args.getString("Definition"), q.getUnits(), q)
        : new ScalarPhysicalQuantityInput(String.valueOf(args.getDouble("Value")), (Units) args.get("Units"), q));
    }
  }

  /**
   * A new last nozzle of the injector, with the Lagrangian injector it feeds in the session's
   * injectors (its profiles constant), each under the first number its name has free; the part's
   * observers hear of it.
   */
  @SuppressWarnings("unchecked")
  private InjectorNozzle addInjectorNozzle(InjectorDefinition definition) {
    List<Object> nozzles = new ArrayList<>(definition.getObjectVector("NozzleVector"));
    InjectorManager injectors = definition.getSimulation().get(InjectorManager.class);
    InjectorNozzle nozzle = create(InjectorNozzle.class, freeName(definition, "Nozzle "), definition);
    nozzle.getProperty().put("NozzleIndex", nozzles.size());
    Injector injector = create(Injector.class, freeName(injectors, definition.getParent().getPresentationName() + " "),
      injectors);
    nozzle.getProperty().put("Injector", injector);
    Object[][] profiles = {{InjectorMassFlowRate.class, Dimensions.of("mass", 1, "time", -1), 0.0, "kg/s"},
      {InjectorParticleTemperature.class, Dimensions.of("temperature", 1), 300.0, "K"},
      {InjectorParticleDiameter.class, Dimensions.of("length", 1), 0.0, "m"}};
    for (Object[] p : profiles) {
      Profile profile = (Profile) injector.has((Class<?>) p[0]);
      profile.getProperty().put("Dimensions", p[1]);
      profile.setMethod(ConstantScalarProfileMethod.class);
      setValue(((ConstantScalarProfileMethod) profile.getMethod()).getQuantity(), p[2], (String) p[3]);
    }
    placeAtOrigin(nozzle.getOrigin());
    placeAtOrigin(nozzle.getTarget());
    nozzles.add(nozzle);
    definition.set("NozzleVector", nozzles);
    definition.getParent().notifyObservers();
    return nozzle;
  }

  /** Deletes the nozzle and its Lagrangian injector; the nozzles after it move up an index. */
  @SuppressWarnings("unchecked")
  private static void removeInjectorNozzle(InjectorNozzle nozzle) {
    InjectorDefinition definition = nozzle.getInjectorDefinition();
    List<InjectorNozzle> nozzles = new ArrayList<>(definition.getObjectVector("NozzleVector"));
    nozzles.remove(nozzle);
    nozzle.getObjectRegistry().delete(nozzle.getInjector());
    nozzle.getObjectRegistry().delete(nozzle);
    for (InjectorNozzle n : nozzles) {
      n.getProperty().put("NozzleIndex", nozzles.indexOf(n));
    }
    definition.set("NozzleVector", nozzles);
    definition.getParent().notifyObservers();
  }

  /** The prefix followed by the first number from 1 that names no child of the parent. */
  private static String freeName(ClientServerObject parent, String prefix) {
    int n = 1;
    while (parent.getClientServerObject(prefix + n) != null) {
      n++;
    }
    return prefix + n;
  }

  /** The name, if no child of the parent holds it, else the name and the first number from 2 that names none. */
  private static String newName(ClientServerObject parent, String name) {
    String free = name;
    for (int n = 2; parent.getClientServerObject(free) != null; n++) {
      free = name + " " + n;
    }
    return free;
  }

  /** The part's own Cartesian system, named after the part, in the laboratory's, at its origin. */
  private CoordinateSystem placePart(ClientServerObject definition) {
    CartesianCoordinateSystem lab = definition.getSimulation().getCoordinateSystemManager().getLabCoordinateSystem();
    CartesianCoordinateSystem system = create(CartesianCoordinateSystem.class,
      definition.getParent().getPresentationName(), lab.getLocalCoordinateSystemManager());
    placeAtOrigin(system.getOrigin());
    definition.getProperty().put("CoordinateSystem", system);
    return system;
  }

  /** Puts the coordinate at the laboratory's origin, in metres. */
  private static void placeAtOrigin(Coordinate coordinate) {
    Simulation simulation = coordinate.getSimulation();
    Units m = simulation.getUnitsManager().getUnits("m");
    coordinate.setInput(new CoordinateInput(simulation.getCoordinateSystemManager().getLabCoordinateSystem(),
      new DoubleVector(0, 0, 0), m, m, m));
  }

  /**
   * Sets the coordinate to the vector the key names, in the system and units sent (in its own
   * where none are sent, as for the injector's origin as a vector alone).
   */
  private static void setCoordinate(Coordinate coordinate, NeoProperty args, String key) {
    NeoProperty input = new NeoProperty(coordinate.getProperty());
    input.putAll(args);
    coordinate.setInput(new CoordinateInput((CoordinateSystem) input.get("CoordinateSystem"),
      (DoubleVector) input.get(key), (Units) input.get("Units0"), (Units) input.get("Units1"), (Units) input.get("Units2")));
  }

  /** The atoms of each element in a molecule of the database material. */
  @SuppressWarnings("unchecked")
  private static Map<String, Integer> elements(ClientServerObject material) {
    return (Map<String, Integer>) material.get("Elements");
  }

  /**
   * The auto time-step settings of the table's row, for the part's definition, unless the engine
   * has them: each position and time-step has a value (the phases' in increasing steps) and units.
   */
  @SuppressWarnings("unchecked")
  private void autoTimestepSettings(StarIceEngine engine, Object[] row, QuickPartDefinition definition) {
    StarIceAutoTimestepSettingsManager manager = engine.getStarIcePhysicsManager().getAutoTimestepSettingsManager();
    if (manager.has((Class<?>) row[0]) != null) {
      return;
    }
    StarIceAutoTimestepSettingsBase settings = create((Class<? extends StarIceAutoTimestepSettingsBase>) row[0],
      ((Class<?>) row[0]).getSimpleName(), manager);
    settings.getProperty().put("QuickPartDefinition", definition);
    List<String> positions = (List<String>) row[3];
    List<String> phases = (List<String>) row[4];
    for (int i = 0; i < positions.size(); i++) {
      setValue(create(ScalarPhysicalQuantity.class, positions.get(i), settings), i + 1.0, (String) row[2]);
    }
    for (int i = 0; i < phases.size(); i++) {
      setValue(create(ScalarPhysicalQuantity.class, phases.get(i) + "Dt", settings), (i + 1) * 1.0E-6, "s");
      settings.getProperty().put(phases.get(i) + "Units", engine.getSimulation().getUnitsManager().getUnits("s"));
    }
  }

  /** The host model of the class in the default gas continuum, for a proxy model. */
  private static <T extends Model> T gasModel(ClientServerObject proxy, Class<T> cls) {
    return ((StarIceEngine) proxy.getSimulation().get(StarIceEngine.class)).getStarIcePhysicsManager()
      .hasDefaultGasContinuum().getModelManager().getModel(cls);
  }

  /**
   * Sets the quantity from the arguments: prefix + "Definition", else prefix + "Value" in prefix +
   * units (in its own units when the arguments have none).
   */
  private static void setQuantity(ScalarPhysicalQuantity q, NeoProperty args, String prefix, String units) {
    q.setInput(args.containsKey(prefix + "Definition")
      ? new ScalarPhysicalQuantityInput(args.getString(prefix + "Definition"), q.getUnits(), q)
      : new ScalarPhysicalQuantityInput(String.valueOf(args.getDouble(prefix + "Value")),
        args.get(prefix + units) != null ? (Units) args.get(prefix + units) : q.getUnits(), q));
  }

  private static Class<? extends ClientServerObject> classNamed(String name) {
    try {
      return Class.forName(name).asSubclass(ClientServerObject.class);
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException(name, e);
    }
  }

  private NeoProperty answer(ClientServerObject target, String command, NeoProperty args) {
    NeoProperty response = new NeoProperty();
    Answer answer = _answers.get(command);
    if (answer != null) {
      answer.answer(target, args, response);
    } else if (command.startsWith("Get")) {
      // The latest matching Set… on the same target whose arguments hold the Get…'s arguments.
      for (int i = _log.size() - 1; i >= 0; i--) {
        Command c = _log.get(i);
        if (c.target == target && c.name.equals("Set" + command.substring(3))
            && c.args.entrySet().containsAll(args.entrySet())) {
          response.putAll(c.args);
          break;
        }
      }
    }
    return response;
  }
}
