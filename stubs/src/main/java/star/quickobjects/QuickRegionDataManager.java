package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's manager of the data the regions of a quick manager's parts are made
 * with; the data are its server properties.
 */
public class QuickRegionDataManager extends ClientServerObject {

  public QuickRegionDataManager(ClientServerObjectKey key) {
    super(key);
  }
}
