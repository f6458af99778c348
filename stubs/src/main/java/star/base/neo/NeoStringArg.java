package star.base.neo;

/**
 * Stand-in for the host's String journal argument.
 */
public class NeoStringArg implements NeoJournableArgument {

  private final String _value;

  public NeoStringArg(String value) {
    _value = value;
  }

  public String getJournalString() {
    return _value == null ? "null" : quote(_value);
  }

  static String quote(String s) {
    return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }
}
