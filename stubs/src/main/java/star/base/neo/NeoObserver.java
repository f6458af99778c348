package star.base.neo;

/**
 * Stand-in for the host's observer interface.
 */
public interface NeoObserver {

  void update(NeoSubject subject, Object arg);
}
