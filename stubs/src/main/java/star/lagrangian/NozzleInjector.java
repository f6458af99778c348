package star.lagrangian;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's nozzle injector type; the plug-in uses it as a class token.
 */
public class NozzleInjector extends InjectorType {

  public NozzleInjector(ClientServerObjectKey key) {
    super(key);
  }
}
