package star.common;

import java.util.ArrayList;
import java.util.Collection;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the providers of an adaptive time-step.
 */
public class AdaptiveTimeStepProviderManager extends ClientServerObjectManager<AdaptiveTimeStepProvider> {

  public AdaptiveTimeStepProviderManager(ClientServerObjectKey key) {
    super(key);
  }

  public <T extends AdaptiveTimeStepProvider> Collection<T> getObjectsOf(Class<T> cls) {
    Collection<T> objects = new ArrayList<>();
    for (AdaptiveTimeStepProvider p : getObjects()) {
      if (cls.isInstance(p)) {
        objects.add(cls.cast(p));
      }
    }
    return objects;
  }

  /** Creates a provider of the class, named after it. */
  public <T extends AdaptiveTimeStepProvider> T createObject(Class<T> cls, boolean notify) {
    return getObjectRegistry().create(cls, cls.getSimpleName(), this);
  }
}
