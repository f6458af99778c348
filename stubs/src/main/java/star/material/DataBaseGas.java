package star.material;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's gas material of a material database: a plain database material.
 */
public class DataBaseGas extends DataBaseMaterial {

  public DataBaseGas(ClientServerObjectKey key) {
    super(key);
  }
}
