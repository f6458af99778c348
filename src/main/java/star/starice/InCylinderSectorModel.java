/*
 * Proxy model with no members of its own; it only passes the key to StarIceProxyModel.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;

public class InCylinderSectorModel extends StarIceProxyModel {

  public InCylinderSectorModel(ClientServerObjectKey key) {
    super(key);
  }

}
