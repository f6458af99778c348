package star.base.neo;

/**
 * Stand-in for the host's file path journal argument: the path as a quoted string.
 */
public class NeoPathArg implements NeoJournableArgument {

  private final String _path;

  public NeoPathArg(String path) {
    _path = path;
  }

  public String getJournalString() {
    return NeoStringArg.quote(_path);
  }
}
