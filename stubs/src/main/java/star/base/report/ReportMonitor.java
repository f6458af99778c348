package star.base.report;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's monitor of a report: a plain object of that type.
 */
public class ReportMonitor extends NamedObject {

  public ReportMonitor(ClientServerObjectKey key) {
    super(key);
  }
}
