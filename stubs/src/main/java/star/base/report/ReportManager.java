package star.base.report;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the session's reports, held by name.
 */
public class ReportManager extends ClientServerObjectManager<Report> {

  public ReportManager(ClientServerObjectKey key) {
    super(key);
  }
}
