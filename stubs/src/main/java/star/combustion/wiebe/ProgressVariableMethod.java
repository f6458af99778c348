package star.combustion.wiebe;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's method of the burn rate progress variable; the plug-in uses it as a class
 * token.
 */
public class ProgressVariableMethod extends ClientServerObject {

  public ProgressVariableMethod(ClientServerObjectKey key) {
    super(key);
  }
}
