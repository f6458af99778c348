/*
 * Filters the table's children to column descriptors in child order; the count, indexed lookup,
 * names and unit-free labels come from that list.
 */
package star.common;

import java.util.ArrayList;
import java.util.List;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's table: its columns are its ColumnDescriptor children, in order.
 */
public class Table extends NamedObject {

  public Table(ClientServerObjectKey key) {
    super(key);
  }

  public List<ColumnDescriptor> getColumnDescriptors() {
    List<ColumnDescriptor> columns = new ArrayList<>();
    for (ClientServerObject o : getClientServerObjects()) {
      if (o instanceof ColumnDescriptor) {
        columns.add((ColumnDescriptor) o);
      }
    }
    return columns;
  }

  public ColumnDescriptor getColumnDescriptor(String name) {
    return (ColumnDescriptor) getClientServerObject(name);
  }

  public int getNumColumns() {
    return getColumnDescriptors().size();
  }

  public ColumnDescriptor getColumnDescriptorForColumn(int i) {
    return getColumnDescriptors().get(i);
  }

  /** The column names. */
  public List<String> getDataSets() {
    List<String> names = new ArrayList<>();
    for (ColumnDescriptor c : getColumnDescriptors()) {
      names.add(c.getColumnName());
    }
    return names;
  }

  /** The column's label without its "[units]". */
  public String getTableColumnLabelNoUnits(int i) {
    return getColumnDescriptorForColumn(i).getColumnName().replaceAll("\\s*\\[.*\\]\\s*$", "");
  }
}
