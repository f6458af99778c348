package star.base.neo;

import java.util.Collection;

/**
 * Stand-in for the host's journal argument for a vector of strings.
 */
public class StringVectorArg implements NeoJournableArgument {

  private final Collection<String> _values;

  public StringVectorArg(Collection<String> values) {
    _values = values;
  }

  public String getJournalString() {
    StringBuilder s = new StringBuilder("new StringVector(new String[] {");
    String sep = "";
    for (String v : _values) {
      s.append(sep).append(NeoStringArg.quote(v));
      sep = ", ";
    }
    return s.append("})").toString();
  }
}
