package star.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoProperty;
import star.base.neo.StringVector;
import star.base.report.ReportMonitor;
import star.material.MaterialPropertiesHolder;
import star.quickobjects.ConstructionObjectManager;
import star.quickobjects.QuickMeshOperationManager;
import star.starice.InCylinderMixtureManager;
import star.starice.StarIceAutoTimestepSettingsManager;
import star.starice.StarIceEngine;
import star.starice.StarIceEngineParameters;
import star.starice.StarIceFilterManager;
import star.starice.StarIceLiftProfile;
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
import star.starice.ValveDefinition;
import star.starice.ValveFeature;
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
    // (parts)
    {ValveDefinition.class, "ValveFeature", ValveFeature.class, "LiftProfile", StarIceLiftProfile.class,
      "CutLocation", ScalarPhysicalQuantity.class},
    {ValveFeature.class, "CoordinateSystem", CartesianCoordinateSystem.class,
      "MovingCoordinateSystem", CartesianCoordinateSystem.class},
    {StarIceLiftProfile.class, "Lash", ScalarPhysicalQuantity.class, "CycleAnchor", ScalarPhysicalQuantity.class,
      "ProfileAnchor", ScalarPhysicalQuantity.class, "LiftMultiplier", ScalarPhysicalQuantity.class,
      "DurationMultiplier", ScalarPhysicalQuantity.class},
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
    // (parts) The mass weightings a definition holds for a part and port of its volume (or of its
    // boundaries): a group named so, of one quantity per material, named after the material.
    Function<NeoProperty, String> massWeightings = args -> (args.getBoolean("IsBoundary") ? "Boundary" : "Volume")
      + " Mass Weightings " + args.getInt("PartType") + " " + args.getInt("PortNumber");
    _answers.put("GetMaterialMassWeightings", (target, args, response) -> {
      ClientServerObject held = target.getClientServerObject(massWeightings.apply(args));
      StringVector names = new StringVector();
      List<ClientServerObject> weightings = new ArrayList<>();
      for (ClientServerObject q : held == null ? List.<ClientServerObject>of() : held.getClientServerObjects()) {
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
