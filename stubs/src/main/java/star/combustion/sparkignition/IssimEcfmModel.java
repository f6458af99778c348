package star.combustion.sparkignition;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's ISSIM model with ECFM: a plain model, looked up by its class.
 */
public class IssimEcfmModel extends IssimSparkIgnitionBaseModel {

  public IssimEcfmModel(ClientServerObjectKey key) {
    super(key);
  }
}
