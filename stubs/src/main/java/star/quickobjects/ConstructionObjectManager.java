package star.quickobjects;

import java.util.Collection;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the construction (geometry) objects of a quick manager:
 * holds them as its children.
 */
public class ConstructionObjectManager extends ClientServerObjectManager<ConstructionObject> {

  public ConstructionObjectManager(ClientServerObjectKey key) {
    super(key);
  }

  public Collection<ConstructionObject> getConstructionObjects() {
    return getObjects();
  }

  public boolean isEmpty() {
    return getObjects().isEmpty();
  }
}
