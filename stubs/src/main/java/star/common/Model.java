package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's physics model: held in the model manager of its continuum.
 */
public class Model extends ClientServerObject {

  public Model(ClientServerObjectKey key) {
    super(key);
  }

  /** The model manager that holds the model. */
  public ModelManager getModelManager() {
    return (ModelManager) getParent();
  }

  public Continuum getContinuum() {
    return getParent() == null ? null : (Continuum) getParent().getParent();
  }
}
