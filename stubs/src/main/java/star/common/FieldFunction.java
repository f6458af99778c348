package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's field function: its Definition and Dimensions are properties; its
 * value is that of its definition (a number or a $parameter).
 */
public class FieldFunction extends NamedObject {

  /** A field function's value. */
  public static class Value {
    private final double _scalar;

    Value(double scalar) {
      _scalar = scalar;
    }

    public double getScalar() {
      return _scalar;
    }
  }

  public FieldFunction(ClientServerObjectKey key) {
    super(key);
  }

  public Value getValue() {
    return new Value(PhysicalQuantityParser.valueOf(getString("Definition"), getSimulation()));
  }

  public Dimensions getDimensions() {
    return (Dimensions) get("Dimensions");
  }
}
