package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's composite construction feature, kept as a plain object.
 */
public class QuickCompositeFeature extends ClientServerObject {

  public QuickCompositeFeature(ClientServerObjectKey key) {
    super(key);
  }
}
