package star.base.report;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's report of an expression: its Definition property.
 */
public class ExpressionReport extends Report {

  public ExpressionReport(ClientServerObjectKey key) {
    super(key);
  }

  public String getDefinition() {
    return getString("Definition");
  }
}
