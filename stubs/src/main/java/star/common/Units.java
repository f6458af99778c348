package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's units: a value in these units is (value * Factor + Offset) in SI. Factor,
 * Offset and Dimensions are properties set by the units manager that creates the units.
 */
public class Units extends NamedObject {

  public Units(ClientServerObjectKey key) {
    super(key);
  }

  public Dimensions getDimensions() {
    return (Dimensions) get("Dimensions");
  }

  public UnitsManager getUnitsManager() {
    return (UnitsManager) getParent();
  }

  /** A value in these units, in SI. */
  public double convertInput(double value) {
    return value * getDouble("Factor") + getDouble("Offset");
  }

  /** An SI value, in these units. */
  public double convertOutput(double si) {
    return (si - getDouble("Offset")) / getDouble("Factor");
  }

  /** A difference of values in these units, in SI (no offset). */
  public double convertDeltaInput(double value) {
    return value * getDouble("Factor");
  }

  /** A difference of SI values, in these units. */
  public double convertDeltaOutput(double si) {
    return si / getDouble("Factor");
  }

  /** The SI units of the same dimensions. */
  public Units getSIUnits() {
    for (Units u : getUnitsManager().getObjects()) {
      if (compatible(u) && u.getDouble("Factor") == 1 && u.getDouble("Offset") == 0) {
        return u;
      }
    }
    return null;
  }

  public boolean compatible(Units other) {
    return other != null && getDimensions().equals(other.getDimensions());
  }
}
