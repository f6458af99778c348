package star.base.neo;

/**
 * Stand-in for the host's double journal argument.
 */
public class NeoDoubleArg implements NeoJournableArgument {

  private final double _value;

  public NeoDoubleArg(double value) {
    _value = value;
  }

  public String getJournalString() {
    return String.valueOf(_value);
  }
}
