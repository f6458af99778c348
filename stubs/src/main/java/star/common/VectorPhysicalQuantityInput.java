package star.common;

import java.util.Objects;

/**
 * Stand-in for the host's input of a vector physical quantity: a definition ("[x, y, z]") with
 * its units, as a field holds it before it is applied to the quantity.
 */
public class VectorPhysicalQuantityInput {

  private final String _definition;
  private final Units _units;
  private final VectorPhysicalQuantity _quantity;

  public VectorPhysicalQuantityInput(String definition, Units units, VectorPhysicalQuantity quantity) {
    _definition = definition;
    _units = units;
    _quantity = quantity;
  }

  public String getDefinition() {
    return _definition;
  }

  public Units getUnits() {
    return _units;
  }

  public VectorPhysicalQuantity getQuantity() {
    return _quantity;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof VectorPhysicalQuantityInput
      && Objects.equals(_definition, ((VectorPhysicalQuantityInput) o)._definition)
      && _units == ((VectorPhysicalQuantityInput) o)._units;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(_definition);
  }
}
