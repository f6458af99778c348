package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's plot: its Title is a property, its data sets are its child "DataSets";
 * opening its view sets its ViewOpen property.
 */
public class StarPlot extends NamedObject {

  public StarPlot(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(DataSetManager.class, "DataSets", this);
  }

  public void setTitle(String title) {
    set("Title", title);
  }

  public DataSetManager getDataSetManager() {
    return (DataSetManager) getClientServerObject("DataSets");
  }

  public void openViewObjectViewComponent() {
    set("ViewOpen", true);
  }
}
