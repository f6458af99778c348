package star.combustion.sparkignition;

import star.base.neo.ClientServerObjectKey;
import star.combustion.SparkIgnitor;

/**
 * Stand-in for the host's FI spark ignitor: its kernel factors are properties.
 */
public class FiSpark extends SparkIgnitor {

  public FiSpark(ClientServerObjectKey key) {
    super(key);
  }

  public double getFactKer() {
    return getDouble("FactKer");
  }

  public void setFactKer(double value) {
    set("FactKer", value);
  }

  public double getShapeParam() {
    return getDouble("ShapeParam");
  }

  public void setShapeParam(double value) {
    set("ShapeParam", value);
  }
}
