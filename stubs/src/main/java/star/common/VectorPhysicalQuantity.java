package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;

/**
 * Stand-in for the host's vector physical quantity: its Vector (a DoubleVector in its Units) and
 * its Units are properties; its definition is the vector as text, "[x, y, z]".
 */
public class VectorPhysicalQuantity extends ClientServerObject {

  public VectorPhysicalQuantity(ClientServerObjectKey key) {
    super(key);
  }

  public Units getUnits() {
    return (Units) get("Units");
  }

  public void setUnits(Units units) {
    set("Units", units);
  }

  public void setUnitsSilently(Units units) {
    setSilently("Units", units);
  }

  public String getDefinition() {
    return String.valueOf(get("Vector"));
  }

  /** Sets the vector from its text, "[x, y, z]". */
  public void setDefinition(String definition) {
    DoubleVector v = new DoubleVector();
    for (String s : definition.replaceAll("[\\[\\]\\s]", "").split(",")) {
      v.add(Double.parseDouble(s));
    }
    set("Vector", v);
  }

  /** The vector in SI. */
  public DoubleVector getInternalVector() {
    DoubleVector v = new DoubleVector();
    for (double d : (DoubleVector) get("Vector")) {
      v.add(getUnits() == null ? d : getUnits().convertInput(d));
    }
    return v;
  }

  public VectorPhysicalQuantityInput getInput() {
    return new VectorPhysicalQuantityInput(getDefinition(), getUnits(), this);
  }
}
