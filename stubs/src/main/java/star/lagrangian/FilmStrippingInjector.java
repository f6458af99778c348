package star.lagrangian;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's film stripping injector type; the plug-in uses it as a class token.
 */
public class FilmStrippingInjector extends InjectorType {

  public FilmStrippingInjector(ClientServerObjectKey key) {
    super(key);
  }
}
