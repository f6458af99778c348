package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's polynomial fan curve; the plug-in uses it as a class token.
 */
public class FanCurvePolynomial extends ClientServerObject {

  public FanCurvePolynomial(ClientServerObjectKey key) {
    super(key);
  }
}
