package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's results manager of a quick manager: a child of the manager holding the
 * result managers as its named children.
 */
public abstract class AbstractQuickResultsManager extends ClientServerObject {

  public AbstractQuickResultsManager(ClientServerObjectKey key) {
    super(key);
  }
}
