package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's molecular weight of a material: its method is the child "Method".
 */
public class MolecularWeightProperty extends ClientServerObject {

  public MolecularWeightProperty(ClientServerObjectKey key) {
    super(key);
  }

  public ClientServerObject getMethod() {
    return getClientServerObject("Method");
  }
}
