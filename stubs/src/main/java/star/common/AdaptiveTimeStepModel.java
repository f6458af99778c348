package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's adaptive time-step model: its providers are in its child "Providers".
 */
public class AdaptiveTimeStepModel extends Model {

  public AdaptiveTimeStepModel(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(AdaptiveTimeStepProviderManager.class, "Providers", this);
  }

  public AdaptiveTimeStepProviderManager getTimeStepProviderManager() {
    return (AdaptiveTimeStepProviderManager) getClientServerObject("Providers");
  }
}
