package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's annotation shown in the quick manager's scene.
 */
public class QuickSceneAnnotation extends ClientServerObject {

  public QuickSceneAnnotation(ClientServerObjectKey key) {
    super(key);
  }
}
