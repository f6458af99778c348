package star.emissions;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 * Stand-in for the host's base of the soot models: a plain model, looked up by its class.
 */
public class SootBaseModel extends Model {

  public SootBaseModel(ClientServerObjectKey key) {
    super(key);
  }
}
