package star.common;

import java.util.ArrayList;
import java.util.Collection;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's coordinate system: it holds its local coordinate systems (child
 * "Local Coordinate Systems"); its reference system is the one whose manager holds it.
 */
public class CoordinateSystem extends NamedObject {

  public CoordinateSystem(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(LocalCoordinateSystemManager.class, "Local Coordinate Systems", this);
  }

  public LocalCoordinateSystemManager getLocalCoordinateSystemManager() {
    return (LocalCoordinateSystemManager) getClientServerObject("Local Coordinate Systems");
  }

  public CoordinateSystem getReferenceSystem() {
    return getParent() instanceof LocalCoordinateSystemManager
      ? (CoordinateSystem) getParent().getParent() : null;
  }

  /** This system and every system under it. */
  Collection<CoordinateSystem> getTree() {
    Collection<CoordinateSystem> tree = new ArrayList<>();
    tree.add(this);
    for (CoordinateSystem c : getLocalCoordinateSystemManager().getObjects()) {
      tree.addAll(c.getTree());
    }
    return tree;
  }
}
