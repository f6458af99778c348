package star.base.neo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's observable subject: holds observers and notifies them in order.
 */
public class NeoSubject {

  private final List<NeoObserver> _observers = new ArrayList<>();

  public void addObserver(NeoObserver observer) {
    if (!_observers.contains(observer)) {
      _observers.add(observer);
    }
  }

  public void deleteObserver(NeoObserver observer) {
    _observers.remove(observer);
  }

  public void notifyObservers() {
    notifyObservers(null);
  }

  public void notifyObservers(Object arg) {
    for (NeoObserver o : new ArrayList<>(_observers)) {
      o.update(this, arg);
    }
  }
}
