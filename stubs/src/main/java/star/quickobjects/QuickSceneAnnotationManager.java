package star.quickobjects;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the annotations of the quick manager's scene.
 */
public class QuickSceneAnnotationManager extends ClientServerObjectManager {

  public QuickSceneAnnotationManager(ClientServerObjectKey key) {
    super(key);
  }
}
