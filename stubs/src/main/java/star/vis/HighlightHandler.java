package star.vis;

/**
 * Stand-in for the host's highlight handler of a scene.
 */
public abstract class HighlightHandler {

  private final Scene _scene;

  public HighlightHandler(Scene scene) {
    _scene = scene;
  }

  public Scene getScene() {
    return _scene;
  }

  public abstract void finish();

  public abstract void clearHighlights();
}
