package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's fan curve specification of an interface; the plug-in uses it as a class
 * token.
 */
public class InterfaceFanCurveSpecification extends ClientServerObject {

  public InterfaceFanCurveSpecification(ClientServerObjectKey key) {
    super(key);
  }
}
