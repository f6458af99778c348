package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's tabular method of a profile: its Table property.
 */
public class TabularProfileMethod extends ProfileMethod {

  public TabularProfileMethod(ClientServerObjectKey key) {
    super(key);
  }

  public Table getTable() {
    return (Table) get("Table");
  }
}
