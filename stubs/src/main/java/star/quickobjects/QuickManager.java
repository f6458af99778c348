package star.quickobjects;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.cadmodeler.CadModel;
import star.common.Simulation;
import star.coremodule.actions.FileChooserAction;
import star.quickobjects.actions.QuickManagerAction;
import star.quickobjects.ui.QuickManagerNode;
import star.vis.Scene;

/**
 * Stand-in for the host's quick manager: the root of a plug-in's quick objects in a session. It
 * holds its managers as named children ("QuickPhysicsManager", "QuickMeshOperationManager",
 * "ResultsManager", the construction objects under the name the subclass gives); the session
 * answers look-ups by class.
 */
public abstract class QuickManager extends ClientServerObject {

  private QuickDrawableHandler _drawableHandler;

  public QuickManager(ClientServerObjectKey key) {
    super(key);
  }

  /** The quick manager of the session, else null. */
  public static QuickManager getManager(Simulation sim) {
    return sim.get(QuickManager.class);
  }

  /** The quick manager of the class in the session, else null. */
  public static QuickManager getManager(Simulation sim, Class<? extends QuickManager> cls) {
    return sim.get(cls);
  }

  public abstract QuickPartManager getQuickPartManager();

  public abstract QuickManagerNode getManagerNode();

  public abstract Vector<QuickManagerAction> getNewQuickPartActions(boolean isSceneAction);

  public abstract Vector<FileChooserAction> getImportGeometryActions();

  /** The name of the child that holds the construction objects. */
  public abstract String getConstructionObjectManagerName();

  public ConstructionObjectManager getConstructionObjectManager() {
    return getClientServerObject(getConstructionObjectManagerName());
  }

  public QuickPhysicsManager getQuickPhysicsManager() {
    return getClientServerObject("QuickPhysicsManager");
  }

  public QuickMeshOperationManager getQuickMeshOperationManager() {
    return getClientServerObject("QuickMeshOperationManager");
  }

  public AbstractQuickResultsManager getResultsManager() {
    return getClientServerObject("ResultsManager");
  }

  /** The geometry objects of the session. */
  public Collection<QuickGeometryObject> getQuickGeometryObjects() {
    return getObjectRegistry().getObjects(QuickGeometryObject.class);
  }

  public CadModel getCadModel() {
    return getSimulation().get(CadModel.class);
  }

  public Scene getScene() {
    return (Scene) get("Scene");
  }

  public QuickDrawableHandler getDrawableHandler() {
    if (_drawableHandler == null) {
      _drawableHandler = new QuickDrawableHandler(this);
    }
    return _drawableHandler;
  }
}
