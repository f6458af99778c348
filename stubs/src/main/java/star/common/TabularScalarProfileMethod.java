package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's tabular method of a scalar profile: the name of its data column (the
 * Data property).
 */
public class TabularScalarProfileMethod extends TabularProfileMethod {

  public TabularScalarProfileMethod(ClientServerObjectKey key) {
    super(key);
  }

  public String getData() {
    return getString("Data");
  }
}
