package star.common;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoJournal;
import star.base.neo.NeoProperty;
import star.base.neo.ObjectRegistry;
import star.base.report.ReportManager;
import star.coremodule.SimulationProcessObject;
import star.material.MaterialDataBaseManager;
import star.vis.SceneManager;

/**
 * Stand-in for the host's simulation: one session. It is the root of its object registry, which
 * holds every client-server object by key, and it holds the stand-in server (with the command
 * log) and the macro journal.
 */
public class Simulation extends ClientServerObject {

  private final Server _server = new Server();
  private final NeoJournal _journal = new NeoJournal();
  private final SimulationProcessObject _process = new SimulationProcessObject(this);

  public Simulation() {
    super(new ObjectRegistry().newKey());
    getProperty().put("Name", "simulation");
    ObjectRegistry r = getObjectRegistry();
    r.create(UnitsManager.class, "Units", this);
    r.create(GlobalParameterManager.class, "Parameters", this);
    r.create(FieldFunctionManager.class, "Field Functions", this);
    r.create(CoordinateSystemManager.class, "Coordinate Systems", this);
    r.create(TableManager.class, "Tables", this);
    r.create(SolverManager.class, "Solvers", this);
    r.create(PlotManager.class, "Plots", this);
    r.create(SceneManager.class, "Scenes", this);
    r.create(ReportManager.class, "Reports", this);
    r.create(UpdateEventManager.class, "Update Events", this);
    r.create(SimulationIterator.class, "Iterator", this);
    _server.create(MaterialDataBaseManager.class, "Material Databases", this);
  }

  /** The session of the object. */
  public static Simulation getInstance(ClientServerObject object) {
    return (Simulation) object.getObjectRegistry().getRoot();
  }

  public UnitsManager getUnitsManager() {
    return get(UnitsManager.class);
  }

  public FieldFunctionManager getFieldFunctionManager() {
    return get(FieldFunctionManager.class);
  }

  public CoordinateSystemManager getCoordinateSystemManager() {
    return get(CoordinateSystemManager.class);
  }

  public TableManager getTableManager() {
    return get(TableManager.class);
  }

  public SolverManager getSolverManager() {
    return get(SolverManager.class);
  }

  public PlotManager getPlotManager() {
    return get(PlotManager.class);
  }

  public SceneManager getSceneManager() {
    return get(SceneManager.class);
  }

  public ReportManager getReportManager() {
    return get(ReportManager.class);
  }

  public UpdateEventManager getUpdateEventManager() {
    return get(UpdateEventManager.class);
  }

  public SimulationIterator getSimulationIterator() {
    return get(SimulationIterator.class);
  }

  /** The session's process object, through which actions and dialogs reach it. */
  public SimulationProcessObject getSimulationProcessObject() {
    return _process;
  }

  public Server getServer() {
    return _server;
  }

  public NeoJournal getJournal() {
    return _journal;
  }

  /** Every server command sent in this session, in order. */
  public List<Server.Command> getCommandLog() {
    return _server.getLog();
  }

  /** The object of the class that the session holds, else null. */
  public <T> T get(Class<T> cls) {
    return getObjectRegistry().find(cls);
  }

  @Override
  public <T> T has(Class<T> cls) {
    return get(cls);
  }

  /** The host creating the In-Cylinder manager, with its scene of the given name. */
  public void loadStarIce(String sceneName) {
    NeoProperty args = new NeoProperty();
    args.put("SceneName", sceneName);
    execute("LoadStarIce", args);
  }

  /** The file's path relative to the session's folder (the working directory); "" for none. */
  public String getRelativePath(File file) {
    if (file == null) {
      return "";
    }
    Path folder = Paths.get("").toAbsolutePath();
    Path path = file.toPath().toAbsolutePath();
    return path.startsWith(folder) ? folder.relativize(path).toString() : path.toString();
  }

  public void println(String text) {
    System.out.println(text);
  }
}
