package star.lagrangian;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's method that does not smooth the Lagrangian sources; the plug-in uses it
 * as a class token.
 */
public class NoSourceSmoothingMethod extends ClientServerObject {

  public NoSourceSmoothingMethod(ClientServerObjectKey key) {
    super(key);
  }
}
