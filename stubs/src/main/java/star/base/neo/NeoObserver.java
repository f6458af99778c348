package star.base.neo;

/**
 * Stand-in for the host's observer: a subject calls its update when it notifies.
 */
public abstract class NeoObserver {

  public abstract void update(NeoSubject subject, Object arg);
}
