package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's material that holds material properties: they are the child
 * "MaterialProperties".
 */
public class MaterialPropertiesHolder extends ClientServerObject {

  public MaterialPropertiesHolder(ClientServerObjectKey key) {
    super(key);
  }

  public MaterialPropertyManager getMaterialProperties() {
    return (MaterialPropertyManager) getClientServerObject("MaterialProperties");
  }
}
