/*
 * Auto ignition proxy model that reports itself as visible under the client node and lets callers
 * set the path of a table file.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.locale.annotation.StarBean;

@StarBean(display = "Auto Ignition", hint = "Auto Ignition")
public class InCylinderAutoIgnitionModel extends StarIceProxyModel
{
  public InCylinderAutoIgnitionModel(ClientServerObjectKey key)
  {
    super(key);
  }

  @Override
  public boolean isVisibleUnderClientNode()
  {
    return true;
  }

  /**
   * Journals the call with the path, then sends the path through execute under the key
   * TkiTablePath; the journaled name setTkiTable differs from the executed command name.
   */
  public void setTkiTable(String path)
  {
    NeoProperty args = new NeoProperty();
    args.put("TkiTablePath", path);
    NeoJournableArgument[] argsArray = {
      new NeoStringArg(path)
    };
    methodToJournal("setTkiTable", argsArray);
    this.execute("SetInCylinderAutoIgnitionTkiTable", args);
  }
}
