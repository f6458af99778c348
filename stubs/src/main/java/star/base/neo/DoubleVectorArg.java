package star.base.neo;

import java.util.Collection;

/**
 * Stand-in for the host's journal argument for a vector of doubles.
 */
public class DoubleVectorArg implements NeoJournableArgument {

  private final Collection<?> _values;

  public DoubleVectorArg(Collection<?> values) {
    _values = values;
  }

  public String getJournalString() {
    StringBuilder s = new StringBuilder("new DoubleVector(new double[] {");
    String sep = "";
    for (Object v : _values) {
      s.append(sep).append(v);
      sep = ", ";
    }
    return s.append("})").toString();
  }
}
