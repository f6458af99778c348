package star.vis;

import java.util.ArrayList;
import java.util.List;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoStringArg;

/**
 * Stand-in for the host's manager of a session's scenes: holds the scenes, the highlight manager
 * and the classes of highlight handlers added to it. The name of a copy is the scene's name with
 * " Copy" and, if that is taken, the first free number after it.
 */
public class SceneManager extends ClientServerObjectManager<Scene> {

  private final HighlightManager _highlightManager = new HighlightManager();
  private final List<Class<? extends HighlightHandler>> _handlerClasses = new ArrayList<>();

  public SceneManager(ClientServerObjectKey key) {
    super(key);
  }

  public HighlightManager getHighlightManager() {
    return _highlightManager;
  }

  public void addHighlightHandler(Class<? extends HighlightHandler> handlerClass) {
    _handlerClasses.add(handlerClass);
  }

  /** Creates a scene of the name, held by this manager; the call is journaled. */
  public Scene createScene(String name) {
    Scene scene = getObjectRegistry().create(Scene.class, name, this);
    methodToJournal("createScene", new NeoJournableArgument[] {new NeoStringArg(name)}, scene, Scene.class);
    notifyObservers();
    return scene;
  }

  public String formatDisplayNameForCopy(Scene scene) {
    String name = scene.getPresentationName() + " Copy";
    for (int i = 2; has(name); i++) {
      name = scene.getPresentationName() + " Copy " + i;
    }
    return name;
  }
}
