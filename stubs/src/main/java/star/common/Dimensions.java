package star.common;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the host's dimensions of a quantity: the exponent of each base dimension the
 * plug-in names. Two dimensions are equal when all their exponents are.
 */
public class Dimensions {

  private final Map<String, Integer> _exponents = new TreeMap<>();

  /** Dimensions from pairs of base dimension and exponent, as in ("length", 2, "time", -1). */
  static Dimensions of(Object... pairs) {
    Dimensions d = new Dimensions();
    for (int i = 0; i < pairs.length; i += 2) {
      d.put((String) pairs[i], (Integer) pairs[i + 1]);
    }
    return d;
  }

  private void put(String name, int exponent) {
    if (exponent == 0) {
      _exponents.remove(name);
    } else {
      _exponents.put(name, exponent);
    }
  }

  private int get(String name) {
    return _exponents.getOrDefault(name, 0);
  }

  public void setMass(int e) {
    put("mass", e);
  }

  public int getMass() {
    return get("mass");
  }

  public int getLength() {
    return get("length");
  }

  public void setTime(int e) {
    put("time", e);
  }

  public int getTime() {
    return get("time");
  }

  public void setTemperature(int e) {
    put("temperature", e);
  }

  public int getTemperature() {
    return get("temperature");
  }

  public void setAngle(int e) {
    put("angle", e);
  }

  public int getAngle() {
    return get("angle");
  }

  public void setPressure(int e) {
    put("pressure", e);
  }

  public int getPressure() {
    return get("pressure");
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Dimensions && ((Dimensions) o)._exponents.equals(_exponents);
  }

  @Override
  public int hashCode() {
    return _exponents.hashCode();
  }
}
