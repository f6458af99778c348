package star.base.neo;

import java.util.Vector;

/**
 * Stand-in for the host's vector of doubles.
 */
public class DoubleVector extends Vector<Double> {

  public DoubleVector() {
  }

  public DoubleVector(double[] values) {
    for (double v : values) {
      add(v);
    }
  }
}
