package star.base.neo;

/**
 * Stand-in for the host's journal argument for a class: its literal by its full name, which a macro
 * reads without an import.
 */
public class NeoClassArgument implements NeoJournableArgument {

  private final Class<?> _class;

  public NeoClassArgument(Class<?> cls) {
    _class = cls;
  }

  public String getJournalString() {
    return _class.getName() + ".class";
  }
}
