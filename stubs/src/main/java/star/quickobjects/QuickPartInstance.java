package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's quick part the quick manager creates on request (an injector, an
 * ignitor, ...); a plain part with its definition here.
 */
public class QuickPartInstance extends QuickPartWithDefinition {

  public QuickPartInstance(ClientServerObjectKey key) {
    super(key);
  }
}
