/*
 * Adds a Knock entry to the in-cylinder model tree, visible under the client node, with no
 * settings of its own.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(
        display = "Knock",
        hint = "Knock"
)
public class InCylinderKnockModel extends StarIceProxyModel {

  public InCylinderKnockModel(final ClientServerObjectKey key) {
    super(key);
  }

  @Override
  public boolean isVisibleUnderClientNode() {
    return true;
  }

}
