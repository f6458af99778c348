package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoClassArgument;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;

/**
 * Stand-in for the host's manager of the models of a continuum. Enabling or disabling a model (as
 * the model selection does) is a macro call: it writes its journal line and asks the server.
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

  public void enable(Class<?> cls) {
    select(cls, "enable", "EnableModel");
  }

  public void disable(Class<?> cls) {
    select(cls, "disable", "DisableModel");
  }

  private void select(Class<?> cls, String method, String command) {
    methodToJournal(method, new NeoJournableArgument[] {new NeoClassArgument(cls)});
    NeoProperty args = new NeoProperty();
    args.put("Model", cls.getName());
    execute(command, args);
  }
}
