package star.combustion.sparkignition;

import star.base.neo.ClientServerObjectKey;
import star.combustion.LaminarFlameSpeedOptions;

/**
 * Stand-in for the host's ISSIM model with laminar flame speed: its flame speed methods are the
 * child "LaminarFlameSpeedOptions".
 */
public class IssimWithLfsModel extends IssimSparkIgnitionBaseModel {

  public IssimWithLfsModel(ClientServerObjectKey key) {
    super(key);
  }

  public LaminarFlameSpeedOptions getLaminarFlameSpeedOptions() {
    return (LaminarFlameSpeedOptions) getClientServerObject("LaminarFlameSpeedOptions");
  }
}
