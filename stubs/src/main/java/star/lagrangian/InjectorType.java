package star.lagrangian;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's type of an injector; the plug-in uses it as a class token.
 */
public class InjectorType extends ClientServerObject {

  public InjectorType(ClientServerObjectKey key) {
    super(key);
  }
}
