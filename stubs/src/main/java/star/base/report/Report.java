package star.base.report;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's report: a plain object of that type.
 */
public class Report extends NamedObject {

  public Report(ClientServerObjectKey key) {
    super(key);
  }
}
