package star.material;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's gas material of a single-component gas model.
 */
public class Gas extends MaterialPropertiesHolder {

  public Gas(ClientServerObjectKey key) {
    super(key);
  }
}
