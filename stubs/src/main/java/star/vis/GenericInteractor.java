package star.vis;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's generic interactor of a scene: hands out the scene's one interactor of
 * each class, made on first ask through its (Scene) constructor, else its no-argument one.
 */
public class GenericInteractor {

  private final Scene _scene;
  private final Map<Class<?>, Object> _interactors = new HashMap<>();

  GenericInteractor(Scene scene) {
    _scene = scene;
  }

  public Object toolbarAction(Class<?> interactorClass, boolean toggle) {
    return _interactors.computeIfAbsent(interactorClass, c -> {
      try {
        try {
          return c.getConstructor(Scene.class).newInstance(_scene);
        } catch (NoSuchMethodException e) {
          return c.getConstructor().newInstance();
        }
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    });
  }
}
