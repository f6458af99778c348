package star.base.neo;

/**
 * Stand-in for the host's boolean journal argument.
 */
public class NeoBoolArg implements NeoJournableArgument {

  private final boolean _value;

  public NeoBoolArg(boolean value) {
    _value = value;
  }

  public String getJournalString() {
    return String.valueOf(_value);
  }
}
