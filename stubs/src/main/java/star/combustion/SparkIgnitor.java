package star.combustion;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.Coordinate;
import star.common.CoordinateSystem;
import star.common.ScalarPhysicalQuantity;

/**
 * Stand-in for the host's spark ignitor of an ignitor part: its position and spark time are its
 * children "Position" and "SparkTime", its coordinate system a property.
 */
public class SparkIgnitor extends ClientServerObject {

  public SparkIgnitor(ClientServerObjectKey key) {
    super(key);
  }

  public Coordinate getPosition() {
    return (Coordinate) getClientServerObject("Position");
  }

  public CoordinateSystem getCoordinateSystem() {
    return (CoordinateSystem) get("CoordinateSystem");
  }

  public ScalarPhysicalQuantity getSparkTime() {
    return (ScalarPhysicalQuantity) getClientServerObject("SparkTime");
  }
}
