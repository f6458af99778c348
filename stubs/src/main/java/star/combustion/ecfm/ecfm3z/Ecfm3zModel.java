package star.combustion.ecfm.ecfm3z;

import star.base.neo.ClientServerObjectKey;
import star.combustion.ecfm.common.EcfmBaseModel;

/**
 * Stand-in for the host's ECFM-3Z combustion model; the plug-in uses it as a class token.
 */
public class Ecfm3zModel extends EcfmBaseModel {

  public Ecfm3zModel(ClientServerObjectKey key) {
    super(key);
  }
}
