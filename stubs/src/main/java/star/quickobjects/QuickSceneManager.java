package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's manager of the quick manager's scene objects and annotations.
 */
public class QuickSceneManager extends ClientServerObject {

  public QuickSceneManager(ClientServerObjectKey key) {
    super(key);
  }

  public QuickSceneAnnotationManager getQuickSceneAnnotationManager() {
    return (QuickSceneAnnotationManager) getClientServerObject("Annotations");
  }

  /** Creates a new scene object held by this manager. */
  public QuickSceneObject createSceneObject() {
    return getObjectRegistry().create(QuickSceneObject.class,
      "Scene Object " + (getClientServerObjects().size() + 1), this);
  }
}
