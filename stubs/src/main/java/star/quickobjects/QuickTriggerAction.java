package star.quickobjects;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's trigger action run by a quick part.
 */
public class QuickTriggerAction extends ClientServerObject {

  public QuickTriggerAction(ClientServerObjectKey key) {
    super(key);
  }
}
