package star.common;

import java.util.ArrayList;
import java.util.Collection;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the coordinate systems local to a coordinate system.
 */
public class LocalCoordinateSystemManager extends ClientServerObjectManager<CoordinateSystem> {

  public LocalCoordinateSystemManager(ClientServerObjectKey key) {
    super(key);
  }

  /** The systems held here and, under each, its own local systems. */
  public Collection<CoordinateSystem> getObjectsTree() {
    Collection<CoordinateSystem> tree = new ArrayList<>();
    for (CoordinateSystem c : getObjects()) {
      tree.addAll(c.getTree());
    }
    return tree;
  }
}
