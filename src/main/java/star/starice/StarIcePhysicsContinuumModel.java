/*
 * Client-side wrapper of a model object, created from its server key with no added behaviour.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 *
 * Wrapper of star.common.Model.
 *
 */
public class StarIcePhysicsContinuumModel extends Model {

  public StarIcePhysicsContinuumModel(ClientServerObjectKey key) {
    super(key);
  }

}
