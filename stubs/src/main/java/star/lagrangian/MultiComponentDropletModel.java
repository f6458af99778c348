package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.material.MultiComponentMaterialModel;

/**
 * Stand-in for the host's multi-component droplet material model; the plug-in uses it as a class
 * token.
 */
public class MultiComponentDropletModel extends MultiComponentMaterialModel {

  public MultiComponentDropletModel(ClientServerObjectKey key) {
    super(key);
  }
}
