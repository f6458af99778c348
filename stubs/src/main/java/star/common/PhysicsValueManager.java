package star.common;

import java.util.ArrayList;
import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the physics values of an object: its values are its children
 * and, for a boundary that stands for others (a shadow), the values held elsewhere that its
 * property "Values" names (the proxy profiles of by-part profiles).
 */
public class PhysicsValueManager extends ClientServerObjectManager<ClientServerObject> {

  public PhysicsValueManager(ClientServerObjectKey key) {
    super(key);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Collection<ClientServerObject> getObjects() {
    Collection<ClientServerObject> values = new ArrayList<>(super.getObjects());
    values.addAll(getObjectVector("Values"));
    return values;
  }
}
