package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's XY plot: a plain object of that type.
 */
public class XYPlot extends StarPlot {

  public XYPlot(ClientServerObjectKey key) {
    super(key);
  }
}
