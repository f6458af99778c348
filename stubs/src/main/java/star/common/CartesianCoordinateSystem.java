package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;

/**
 * Stand-in for the host's Cartesian coordinate system: its origin (the Origin coordinate) and its
 * XAxis, YAxis, ZAxis (Vector3 properties), in its reference system; the unit axes and no offset
 * when unset.
 */
public class CartesianCoordinateSystem extends LocalCoordinateSystem {

  public CartesianCoordinateSystem(ClientServerObjectKey key) {
    super(key);
  }

  private Vector3 vector(String name, Vector3 unset) {
    return get(name) == null ? unset : (Vector3) get(name);
  }

  /** The origin's values in SI. */
  private Vector3 origin() {
    DoubleVector v = (DoubleVector) getOrigin().get("Value");
    double[] o = new double[3];
    for (int i = 0; v != null && i < 3; i++) {
      Units u = (Units) getOrigin().get("Units" + i);
      o[i] = u == null ? v.get(i) : u.convertInput(v.get(i));
    }
    return new Vector3(o[0], o[1], o[2]);
  }

  /** The local point in laboratory coordinates. */
  public Vector3 transformCoordinate(Vector3 p) {
    Vector3 o = origin(), x = vector("XAxis", new Vector3(1, 0, 0));
    Vector3 y = vector("YAxis", new Vector3(0, 1, 0)), z = vector("ZAxis", new Vector3(0, 0, 1));
    Vector3 r = new Vector3(o.x + p.x * x.x + p.y * y.x + p.z * z.x,
      o.y + p.x * x.y + p.y * y.y + p.z * z.y, o.z + p.x * x.z + p.y * y.z + p.z * z.z);
    return getReferenceSystem() instanceof CartesianCoordinateSystem
      ? ((CartesianCoordinateSystem) getReferenceSystem()).transformCoordinate(r) : r;
  }
}
