package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;
import star.common.ui.ModelProvider;

/**
 * Stand-in for the host's continuum: its models are in its child "Models"; model panels show them.
 */
public class Continuum extends NamedObject implements ModelProvider {

  public Continuum(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(ModelManager.class, "Models", this);
  }

  public ModelManager getModelManager() {
    return (ModelManager) getClientServerObject("Models");
  }
}
