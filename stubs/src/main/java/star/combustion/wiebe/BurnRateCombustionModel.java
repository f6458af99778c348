package star.combustion.wiebe;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 * Stand-in for the host's burn rate combustion model: its progress variable method is the child
 * "ProgressVariableMethod".
 */
public class BurnRateCombustionModel extends Model {

  public BurnRateCombustionModel(ClientServerObjectKey key) {
    super(key);
  }

  public ProgressVariableMethod getProgressVariableMethod() {
    return (ProgressVariableMethod) getClientServerObject("ProgressVariableMethod");
  }
}
