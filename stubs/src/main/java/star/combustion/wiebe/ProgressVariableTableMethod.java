package star.combustion.wiebe;

import star.base.neo.ClientServerObjectKey;
import star.common.Table;

/**
 * Stand-in for the host's table method of the burn rate: the table and its column names are
 * properties.
 */
public class ProgressVariableTableMethod extends ProgressVariableMethod {

  public ProgressVariableTableMethod(ClientServerObjectKey key) {
    super(key);
  }

  public void setTable(Table value) {
    set("Table", value);
  }

  public void setCAD(String value) {
    set("CAD", value);
  }

  public void setMeanPV(String value) {
    set("MeanPV", value);
  }

  public Table getTable() {
    return (Table) get("Table");
  }
}
