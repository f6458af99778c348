package star.common;

/**
 * Stand-in for the host's vector of three doubles.
 */
public class Vector3 {

  public double x, y, z;

  public Vector3(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public double[] toArray() {
    return new double[] {x, y, z};
  }

  /** Scales this vector in place. */
  public void scaleLocal(double factor) {
    x *= factor;
    y *= factor;
    z *= factor;
  }
}
