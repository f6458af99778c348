package star.common;

import java.util.List;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoJournal;
import star.base.neo.ObjectRegistry;

/**
 * Stand-in for the host's simulation: one session. It is the root of its object registry, which
 * holds every client-server object by key, and it holds the stand-in server (with the command
 * log) and the macro journal.
 */
public class Simulation extends ClientServerObject {

  private final Server _server = new Server();
  private final NeoJournal _journal = new NeoJournal();

  public Simulation() {
    super(new ObjectRegistry().newKey());
    getProperty().put("Name", "simulation");
  }

  public Server getServer() {
    return _server;
  }

  public NeoJournal getJournal() {
    return _journal;
  }

  /** Every server command sent in this session, in order. */
  public List<Server.Command> getCommandLog() {
    return _server.getLog();
  }

  /** The object of the class that the session holds, else null. */
  public <T> T get(Class<T> cls) {
    return getObjectRegistry().find(cls);
  }

  public <T> T has(Class<T> cls) {
    return get(cls);
  }

  public void println(String text) {
    System.out.println(text);
  }
}
