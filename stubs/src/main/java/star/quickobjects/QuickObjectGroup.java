package star.quickobjects;

import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's group of quick objects: the objects it groups (which live elsewhere)
 * are held in its server properties.
 */
public class QuickObjectGroup extends QuickObject {

  public QuickObjectGroup(ClientServerObjectKey key) {
    super(key);
  }

  public Collection<ClientServerObject> getObjects() {
    return getProperty().getObjectVector("Objects", getObjectRegistry());
  }
}
