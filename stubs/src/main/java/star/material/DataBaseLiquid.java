package star.material;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's liquid material of a material database: a plain database material.
 */
public class DataBaseLiquid extends DataBaseMaterial {

  public DataBaseLiquid(ClientServerObjectKey key) {
    super(key);
  }
}
