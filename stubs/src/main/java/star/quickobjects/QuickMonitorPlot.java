package star.quickobjects;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;
import star.common.StarPlot;

/**
 * Stand-in for the host's monitor plot of a quick manager: wraps a simulation plot, which its
 * server properties name; whether it is in use is its server property "InUse".
 */
public class QuickMonitorPlot extends NamedObject {

  public QuickMonitorPlot(ClientServerObjectKey key) {
    super(key);
  }

  public StarPlot getPlot() {
    return (StarPlot) getObject("Plot");
  }

  public boolean inUse() {
    return getBoolean("InUse");
  }
}
