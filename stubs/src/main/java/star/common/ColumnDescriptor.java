package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's descriptor of a table column: its name and its Units property.
 */
public class ColumnDescriptor extends ClientServerObject {

  public ColumnDescriptor(ClientServerObjectKey key) {
    super(key);
  }

  public String getColumnName() {
    return getPresentationName();
  }

  public Units getUnits() {
    return (Units) get("Units");
  }
}
