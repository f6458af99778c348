package star.lagrangian;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's hollow cone injector type; the plug-in uses it as a class token.
 */
public class HollowConeInjector extends InjectorType {

  public HollowConeInjector(ClientServerObjectKey key) {
    super(key);
  }
}
