package star.combustion.wiebe;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's burn rate combustion model: its progress variable method, the option
 * that chooses it and its regression angle are its children "ProgressVariableMethod",
 * "ProgressVariableMethodOption" and "CAregression".
 */
public class BurnRateCombustionModel extends Model {

  public BurnRateCombustionModel(ClientServerObjectKey key) {
    super(key);
  }

  public ProgressVariableMethod getProgressVariableMethod() {
    return (ProgressVariableMethod) getClientServerObject("ProgressVariableMethod");
  }

  public ProgressVariableMethodOption getProgressVariableMethodOption() {
    return (ProgressVariableMethodOption) getClientServerObject("ProgressVariableMethodOption");
  }

  public ScalarPhysicalQuantity getCAregression() {
    return (ScalarPhysicalQuantity) getClientServerObject("CAregression");
  }
}
