package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's manager of the properties of a material: looks its children up by class.
 */
public class MaterialPropertyManager extends ClientServerObject {

  public MaterialPropertyManager(ClientServerObjectKey key) {
    super(key);
  }

  public ClientServerObject getMaterialProperty(Class<? extends ClientServerObject> cls) {
    for (ClientServerObject o : getClientServerObjects()) {
      if (cls.isInstance(o)) {
        return o;
      }
    }
    return null;
  }
}
