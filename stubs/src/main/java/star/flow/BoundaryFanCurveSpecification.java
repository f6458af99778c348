package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's fan curve specification of a boundary; the plug-in uses it as a class
 * token.
 */
public class BoundaryFanCurveSpecification extends ClientServerObject {

  public BoundaryFanCurveSpecification(ClientServerObjectKey key) {
    super(key);
  }
}
