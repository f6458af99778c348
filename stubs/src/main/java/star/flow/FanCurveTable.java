package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's tabular fan curve; the plug-in uses it as a class token.
 */
public class FanCurveTable extends ClientServerObject {

  public FanCurveTable(ClientServerObjectKey key) {
    super(key);
  }
}
