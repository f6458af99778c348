package star.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoProperty;
import star.base.report.ReportMonitor;
import star.material.DataBaseMaterial;
import star.material.DataBaseMaterialManager;
import star.material.MaterialDataBase;
import star.material.MaterialDataBaseManager;
import star.material.MaterialPropertiesHolder;
import star.material.MixtureComponent;
import star.quickobjects.ConstructionObjectManager;
import star.quickobjects.QuickMeshOperationManager;
import star.starice.InCylinderMixture;
import star.starice.InCylinderMixtureComponent;
import star.starice.InCylinderMixtureComponentGroup;
import star.starice.InCylinderMixtureManager;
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
 * the named children that the plug-in reads from its class (the table CHILDREN) and the server
 * properties of its class and name (the table PROPERTIES).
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
    // Physics models
    // Setup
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
   * a subclass) and name when it creates it.
   */
  private static final Object[][] PROPERTIES = {
    // Setup
    // (setup A)
    {InCylinderMixture.class, "Air", "Type", InCylinderMixture.AIR},
    {InCylinderMixture.class, "Fuel", "Type", InCylinderMixture.FUEL},
    {InCylinderMixture.class, "Exhaust", "Type", InCylinderMixture.EXHAUST},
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
    // Physics models
    // Setup
    _answers.put("GetInCylinderScalarGlobalParameter", (target, args, response) ->
      response.put("ScalarGlobalParameter", target.getClientServerObject(args.getString("Key"))));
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
    _answers.put("SetInCylinderMixtureComponent", (target, args, response) -> {
      target.getProperty().put("MassFraction", args.getDouble("MassFraction"));
      for (String material : new String[] {"MixtureComponent", "MappedMixtureComponent"}) {
        if (target.getClientServerObject(material) != null) {
          target.getClientServerObject(material).getProperty().put("DataBaseMaterial", args.get(material));
        }
      }
    });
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
    for (Object[] row : PROPERTIES) {
      if (((Class<?>) row[0]).isAssignableFrom(cls) && row[1].equals(name)) {
        for (int i = 2; i < row.length; i += 2) {
          object.getProperty().put((String) row[i], row[i + 1]);
        }
      }
    }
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
