package star.quickobjects.ui;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoProperty;
import star.common.CoordinateSystem;
import star.common.Dimensions;
import star.common.Table;
import star.common.Units;

/**
 * Stand-in for the host's setter of an edited value: each call is a command to the server on the
 * value's object, with what was edited as its arguments.
 */
public class QOValueSetterBase {

  public void setValueOnObject(ClientServerObject cso, double value, Units units) {
    NeoProperty args = new NeoProperty();
    args.put("Value", value);
    args.put("Units", units);
    send(cso, "SetValue", args);
  }

  public void setValueDefinitionOnObject(ClientServerObject cso, String definition) {
    NeoProperty args = new NeoProperty();
    args.put("Definition", definition);
    send(cso, "SetValueDefinition", args);
  }

  /** A table profile; the table itself is set only when setTable is true. */
  public void setValueOnObject(ClientServerObject cso, Table table, boolean setTable, String xDefinition,
      String xColumn, String yColumn, Units xUnits, Units yUnits, int xComponents, Dimensions xDimensions) {
    NeoProperty args = tableArgs(table, setTable);
    args.put("XDefinition", xDefinition);
    args.put("XColumn", xColumn);
    args.put("YColumn", yColumn);
    args.put("XUnits", xUnits);
    args.put("YUnits", yUnits);
    args.put("XComponents", xComponents);
    args.put("XDimensions", xDimensions);
    send(cso, "SetValueTable", args);
  }

  /** An xyz table profile; the table itself is set only when setTable is true. */
  public void setValueOnObject(ClientServerObject cso, Table table, boolean setTable, String dataColumn,
      CoordinateSystem csys) {
    NeoProperty args = tableArgs(table, setTable);
    args.put("DataColumn", dataColumn);
    args.put("CoordinateSystem", csys);
    send(cso, "SetValueXyzTable", args);
  }

  private static NeoProperty tableArgs(Table table, boolean setTable) {
    NeoProperty args = new NeoProperty();
    if (setTable) {
      args.put("Table", table);
    }
    return args;
  }

  protected void send(ClientServerObject cso, String command, NeoProperty args) {
    cso.execute(command, args);
  }
}
