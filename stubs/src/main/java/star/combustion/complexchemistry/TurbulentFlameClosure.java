package star.combustion.complexchemistry;

import star.base.neo.ClientServerObjectKey;
import star.combustion.LaminarFlameSpeedOptions;
import star.combustion.TurbulentFlameSpeedOptionManager;
import star.common.Model;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's turbulent flame speed closure model: its scaling factor and its flame
 * speed methods are its children by name.
 */
public class TurbulentFlameClosure extends Model {

  public TurbulentFlameClosure(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantity getFlameSpeedScalingFactor() {
    return (ScalarPhysicalQuantity) getClientServerObject("FlameSpeedScalingFactor");
  }

  public LaminarFlameSpeedOptions getLaminarFlameSpeedOptions() {
    return (LaminarFlameSpeedOptions) getClientServerObject("LaminarFlameSpeedOptions");
  }

  public TurbulentFlameSpeedOptionManager getTurbulentFlameSpeedOptionManager() {
    return (TurbulentFlameSpeedOptionManager) getClientServerObject("TurbulentFlameSpeedOptionManager");
  }
}
