package star.base.neo;

/**
 * Stand-in for the host's int journal argument.
 */
public class NeoIntArg implements NeoJournableArgument {

  private final int _value;

  public NeoIntArg(int value) {
    _value = value;
  }

  public String getJournalString() {
    return String.valueOf(_value);
  }
}
