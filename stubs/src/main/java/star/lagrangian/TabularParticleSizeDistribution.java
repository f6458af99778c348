package star.lagrangian;

import star.base.neo.ClientServerObjectKey;
import star.common.ProfileMethod;
import star.common.Table;

/**
 * Stand-in for the host's tabular particle size distribution: the table it reads and the names of
 * its diameter and distribution columns are properties.
 */
public class TabularParticleSizeDistribution extends ProfileMethod {

  public TabularParticleSizeDistribution(ClientServerObjectKey key) {
    super(key);
  }

  public Table getTable() {
    return (Table) getObject("Table");
  }

  public String getData() {
    return getString("Data");
  }

  public String getCdf() {
    return getString("Cdf");
  }
}
