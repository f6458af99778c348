package star.base.neo;

/**
 * Stand-in for the host's object journal argument: the object's journal symbol, or null.
 */
public class NeoJournalObjectArg implements NeoJournableArgument {

  private final ClientServerObject _object;

  public NeoJournalObjectArg(ClientServerObject object) {
    _object = object;
  }

  public String getJournalString() {
    return _object == null ? "null" : _object.asJournalSymbol();
  }
}
