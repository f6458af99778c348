package star.combustion.ecfm.common;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 * Stand-in for the host's base of the ECFM combustion models: a plain model.
 */
public class EcfmBaseModel extends Model {

  public EcfmBaseModel(ClientServerObjectKey key) {
    super(key);
  }
}
