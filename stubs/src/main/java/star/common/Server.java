package star.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.base.neo.NeoProperty;
import star.base.report.ReportMonitor;
import star.combustion.SparkIgnitor;
import star.lagrangian.HollowConeInjector;
import star.lagrangian.Injector;
import star.lagrangian.InjectorManager;
import star.lagrangian.InjectorMassFlowRate;
import star.lagrangian.InjectorParticleDiameter;
import star.lagrangian.InjectorParticleTemperature;
import star.lagrangian.InnerConeAngle;
import star.lagrangian.OuterConeAngle;
import star.lagrangian.RosinRammlerParticleSizeDistribution;
import star.lagrangian.TabularParticleSizeDistribution;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.ConstructionObjectManager;
import star.quickobjects.QuickMeshOperationManager;
import star.quickobjects.QuickPartInstance;
import star.starice.InCylinderIgnitorDefinition;
import star.starice.InCylinderMixtureManager;
import star.starice.InjectorDefinition;
import star.starice.InjectorNozzle;
import star.starice.StarIceAutoTimestepSettingsManager;
import star.starice.StarIceEngine;
import star.starice.StarIceEngineParameters;
import star.starice.StarIceFilterManager;
import star.starice.StarIceMeshOperation;
import star.starice.StarIceParameterManager;
import star.starice.StarIcePhysicsContinuum;
import star.starice.StarIcePhysicsManager;
import star.starice.StarIceQuickPartManager;
import star.starice.StarIceRegionDataManager;
import star.starice.StarIceResultsManager;
import star.starice.StarIceResultsPlotManager;
import star.starice.StarIceResultsReportGroup;
import star.starice.StarIceSimSceneManager;
import star.vis.Scene;
import star.vis.SceneManager;

/**
 * Stand-in for the host's server process. Every command sent is appended to the command log (and
 * printed). A command whose answer the plug-in reads is answered from the session (the table
 * _answers); a Get… otherwise answers what the latest matching Set… sent to the same target; the
 * licence check always refuses. Every other command is answered with an empty NeoProperty. An object the server creates comes with
 * the named children that the plug-in reads from its class (the table CHILDREN).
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
    // (injector)
    {InjectorDefinition.class, "Origin", Coordinate.class,
      "Direction", Coordinate.class,
      "Rotation", ScalarPhysicalQuantity.class,
      "InjectionCrankAngleAnchorParameter", ScalarGlobalParameter.class,
      "InjectionTimeAnchorParameter", ScalarGlobalParameter.class,
      "InjectionCrankAngleTargetParameter", ScalarGlobalParameter.class,
      "InjectionProfileSOIParameter", ScalarGlobalParameter.class,
      "InjectionProfileEOIParameter", ScalarGlobalParameter.class,
      "InjectionMdotParameter", ScalarGlobalParameter.class},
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
    {InCylinderIgnitorDefinition.class, "SparkIgnitor", SparkIgnitor.class,
      "SparkStartTime", ScalarPhysicalQuantity.class},
    {SparkIgnitor.class, "SparkTime", ScalarPhysicalQuantity.class},
    // Physics models
    // Setup
    // Results
  };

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
      }
    });
    // Geometry and quick parts
    // (injector)
    _answers.put("CreateStarIceInjector", (target, args, response) -> {
      QuickPartInstance part = create(QuickPartInstance.class, args.getString("InjectorName"),
        ((StarIceEngine) target).getQuickPartManager());
      InjectorDefinition definition = create(InjectorDefinition.class, "InjectorDefinition", part);
      placePart(definition);
      placeAtOrigin(definition.getOrigin());
      placeAtOrigin(definition.getDirection());
      zeroQuantities(definition);
      addInjectorNozzle(definition);
      response.put(args.getString("InjectorName"), part);
    });
    _answers.put("AddInjectorNozzle", (target, args, response) -> addInjectorNozzle((InjectorDefinition) target));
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
    _answers.put("CreateInCylinderIgnitor", (target, args, response) -> {
      QuickPartInstance part = create(QuickPartInstance.class, args.getString("InCylinderIgnitorName"),
        ((StarIceEngine) target).getQuickPartManager());
      InCylinderIgnitorDefinition definition = create(InCylinderIgnitorDefinition.class,
        "InCylinderIgnitorDefinition", part);
      definition.getSparkIgnitor().getProperty().put("CoordinateSystem", placePart(definition));
      zeroQuantities(definition);
      zeroQuantities(definition.getSparkIgnitor());
      response.put(args.getString("InCylinderIgnitorName"), part);
    });
    // Physics models
    // Setup
    _answers.put("GetInCylinderScalarGlobalParameter", (target, args, response) ->
      response.put("ScalarGlobalParameter", target.getClientServerObject(args.getString("Key"))));
    // Results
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
    for (Object[] row : CHILDREN) {
      if (((Class<?>) row[0]).isAssignableFrom(cls)) {
        for (int i = 1; i < row.length; i += 2) {
          create((Class<? extends ClientServerObject>) row[i + 1], (String) row[i], object);
        }
      }
    }
    return object;
  }

  /** The In-Cylinder manager with its children, its parameters and its scene. */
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
    return engine;
  }

  /** A new nozzle of the injector, with the Lagrangian injector it feeds in the session's injectors. */
  @SuppressWarnings("unchecked")
  private void addInjectorNozzle(InjectorDefinition definition) {
    List<Object> nozzles = new ArrayList<>(definition.getObjectVector("NozzleVector"));
    QuickPartInstance part = (QuickPartInstance) definition.getParent();
    InjectorNozzle nozzle = create(InjectorNozzle.class, "Nozzle " + (nozzles.size() + 1), definition);
    nozzle.getProperty().put("NozzleIndex", nozzles.size());
    nozzle.getProperty().put("Injector", create(Injector.class, part.getPresentationName() + " " + (nozzles.size() + 1),
      definition.getSimulation().get(InjectorManager.class)));
    placeAtOrigin(nozzle.getOrigin());
    placeAtOrigin(nozzle.getTarget());
    zeroQuantities(nozzle);
    nozzles.add(nozzle);
    definition.set("NozzleVector", nozzles);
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

  /** Gives the quantities the object holds the value 0. */
  private static void zeroQuantities(ClientServerObject object) {
    for (ClientServerObject child : object.getClientServerObjects()) {
      if (child instanceof ScalarPhysicalQuantity) {
        ((ScalarPhysicalQuantity) child).setValueSilently(0);
      }
    }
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
