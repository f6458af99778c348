package star.combustion.sparkignition;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's ISSIM model without laminar flame speed: a plain model, looked up by its class.
 */
public class IssimNoLfsModel extends IssimSparkIgnitionBaseModel {

  public IssimNoLfsModel(ClientServerObjectKey key) {
    super(key);
  }
}
