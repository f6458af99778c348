/*
 * The base client proxy for engine models, with hidden-state lookup and defaults that subclasses
 * override.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;
import star.coremodule.ui.SourceEditorPanel;

public class StarIceProxyModel extends Model {

  public StarIceProxyModel(ClientServerObjectKey key) {
    super(key);
  }

  public boolean isHidden() {
    // Read from the server object's "IsHidden" property on each call.
    return getBoolean("IsHidden");
  }

  public boolean isVisibleUnderClientNode() {
    // By default a proxy is not shown under the client node. StarIceReitzDiwakarModel overrides
    // this to return true.
    boolean isVisible =false;
    return isVisible;
  }

  public SourceEditorPanel getEditPanel(StarIceEngine engine) {
    return null;
  }
}
