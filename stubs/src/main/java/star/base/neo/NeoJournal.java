package star.base.neo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's macro journal: one a session, it keeps the lines written to it, in
 * order, while it is enabled, and prints each to stdout. Objects returned by a journaled call get
 * a symbol that later lines use.
 */
public class NeoJournal {

  private final List<String> _lines = new ArrayList<>();
  private final Map<ClientServerObject, String> _symbols = new HashMap<>();
  private boolean _enabled = true;

  public static NeoJournal getJournal(ClientServerObject object) {
    return object.getSimulation().getJournal();
  }

  public void setJournalEnable(boolean enable) {
    _enabled = enable;
  }

  public void add(String line) {
    if (_enabled) {
      _lines.add(line);
      System.out.println("[journal] " + line);
    }
  }

  public List<String> getLines() {
    return new ArrayList<>(_lines);
  }

  String symbolOf(ClientServerObject object) {
    return _symbols.get(object);
  }

  String newSymbol(ClientServerObject object, Class<?> type) {
    String name = type.getSimpleName();
    String symbol = Character.toLowerCase(name.charAt(0)) + name.substring(1) + "_" + _symbols.size();
    _symbols.put(object, symbol);
    return symbol;
  }
}
