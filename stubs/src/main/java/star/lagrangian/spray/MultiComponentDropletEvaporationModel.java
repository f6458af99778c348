package star.lagrangian.spray;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 * Stand-in for the host's multi-component droplet evaporation model; the plug-in uses it as a class
 * token.
 */
public class MultiComponentDropletEvaporationModel extends Model {

  public MultiComponentDropletEvaporationModel(ClientServerObjectKey key) {
    super(key);
  }
}
