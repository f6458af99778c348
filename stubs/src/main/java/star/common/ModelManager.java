package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the models of a continuum.
 */
public class ModelManager extends ClientServerObjectManager<Model> {

  public ModelManager(ClientServerObjectKey key) {
    super(key);
  }

  /** The model of the class the continuum holds, else null. */
  public <T extends Model> T hasModel(Class<T> cls) {
    return has(cls);
  }

  public <T extends Model> T getModel(Class<T> cls) {
    return has(cls);
  }
}
