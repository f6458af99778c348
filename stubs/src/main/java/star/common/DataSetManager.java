package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the data sets of a plot.
 */
public class DataSetManager extends ClientServerObjectManager<ClientServerObject> {

  public DataSetManager(ClientServerObjectKey key) {
    super(key);
  }

  public boolean isEmpty() {
    return getObjects().isEmpty();
  }
}
