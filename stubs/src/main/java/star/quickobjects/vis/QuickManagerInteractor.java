package star.quickobjects.vis;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.WeakHashMap;

import star.quickobjects.QuickManager;
import star.vis.Scene;

/**
 * Stand-in for the host's interactor of the quick manager's scene, made by the scene's generic
 * interactor: it holds its quick manager, whether it stays when other interactors are chosen and
 * its stack of states (the current one on top). Nothing is rendered.
 */
public class QuickManagerInteractor {

  private static final Map<Scene, QuickManagerInteractor> _interactors = new WeakHashMap<>();

  private final Deque<QuickManagerState> _states = new ArrayDeque<>();
  private QuickManager _quickManager;
  private boolean _retained;

  public QuickManagerInteractor(Scene scene) {
    _interactors.put(scene, this);
  }

  /** The scene's quick manager interactor, else null. */
  public static QuickManagerInteractor get(Scene scene) {
    return _interactors.get(scene);
  }

  public void setRetained(boolean retained) {
    _retained = retained;
  }

  public QuickManager getQuickManager() {
    return _quickManager;
  }

  public void setQuickManager(QuickManager manager) {
    _quickManager = manager;
  }

  public void pushState(QuickManagerState state) {
    _states.push(state);
  }

  /** The state on top of the stack, else null. */
  public QuickManagerState getCurrentState() {
    return _states.peek();
  }
}
