package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.report.ReportMonitor;

/**
 * Stand-in for the host's update event that fires each time a monitor grows by a threshold: its
 * Monitor property and its threshold quantity (child "DeltaThreshold").
 */
public class DeltaMonitorUpdateEvent extends UpdateEvent {

  public DeltaMonitorUpdateEvent(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(ScalarPhysicalQuantity.class, "DeltaThreshold", this);
  }

  public ReportMonitor getMonitor() {
    return (ReportMonitor) get("Monitor");
  }

  public void setMonitor(ReportMonitor monitor) {
    set("Monitor", monitor);
  }

  public ScalarPhysicalQuantity getDeltaThreshold() {
    return getClientServerObject("DeltaThreshold");
  }
}
