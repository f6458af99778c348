package star.starice;

import star.base.neo.ClientServerObjectKey;

/**
 * The common base of the monitor plots that watch the cylinder (pressure-volume, swirl, tumble,
 * minimum time-step, mesh reuse). It adds nothing to StarIceMonitorPlot; each subclass differs
 * only in class and annotation.
 */
public class CylinderMonitorPlot extends StarIceMonitorPlot
{
  public CylinderMonitorPlot(ClientServerObjectKey key)
  {
    super(key);
  }
}
