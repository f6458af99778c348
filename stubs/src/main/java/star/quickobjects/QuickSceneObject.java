package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoObjectVector;

/**
 * Stand-in for the host's object of the quick manager's scene.
 */
public class QuickSceneObject extends ClientServerObject {

  public QuickSceneObject(ClientServerObjectKey key) {
    super(key);
  }

  public void setDrawableItems(NeoObjectVector items) {
    set("DrawableItems", items);
  }
}
