package star.common;

import java.util.HashMap;
import java.util.Map;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's field function manager: holds the session's field functions by name.
 */
public class FieldFunctionManager extends ClientServerObjectManager<FieldFunction> {

  public FieldFunctionManager(ClientServerObjectKey key) {
    super(key);
  }

  public boolean hasFunction(String name) {
    return has(name);
  }

  public FieldFunction getFunction(String name) {
    return hasObject(name);
  }

  /** The definition's value (a number or a $parameter), under the definition. */
  public Map<String, Object> evaluate(String definition, int expressionType) {
    Map<String, Object> result = new HashMap<>();
    result.put(definition, PhysicalQuantityParser.valueOf(definition, getSimulation()));
    return result;
  }
}
