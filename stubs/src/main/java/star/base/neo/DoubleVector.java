package star.base.neo;

import java.util.Vector;

/**
 * Stand-in for the host's vector of doubles.
 */
public class DoubleVector extends Vector<Double> {

  public DoubleVector(double... values) {
    for (double v : values) {
      add(v);
    }
  }

  public double getComponent(int i) {
    return get(i);
  }
}
