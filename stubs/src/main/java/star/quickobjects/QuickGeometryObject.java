package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's geometry object of a quick manager (e.g. a construction object); a
 * plain quick object here.
 */
public class QuickGeometryObject extends QuickObject {

  public QuickGeometryObject(ClientServerObjectKey key) {
    super(key);
  }
}
