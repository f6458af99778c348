package star.base.neo;

import java.util.Collection;

/**
 * Stand-in for the host's journal argument for a vector of objects.
 */
public class NeoJournalObjectVectorArg implements NeoJournableArgument {

  private final Collection<? extends ClientServerObject> _objects;

  public NeoJournalObjectVectorArg(Collection<? extends ClientServerObject> objects) {
    _objects = objects;
  }

  public String getJournalString() {
    StringBuilder s = new StringBuilder("new NeoObjectVector(new Object[] {");
    String sep = "";
    for (ClientServerObject o : _objects) {
      s.append(sep).append(new NeoJournalObjectArg(o).getJournalString());
      sep = ", ";
    }
    return s.append("})").toString();
  }
}
