package star.base.neo;

/**
 * Stand-in for the host's error manager: tells the user of an error, here on stderr.
 */
public class NeoErrorManager {

  private static final NeoErrorManager SINGLETON = new NeoErrorManager();

  public static NeoErrorManager getSingleton() {
    return SINGLETON;
  }

  public void notify(Throwable t) {
    System.err.println("[error] " + t.getMessage());
  }
}
