package star.base.neo;

/**
 * Stand-in for the host's unchecked exception of the client-server layer.
 */
public class NeoException extends RuntimeException {

  public NeoException(String message) {
    super(message);
  }

  public NeoException(Throwable cause) {
    super(cause);
  }
}
