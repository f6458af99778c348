package star.common;

import java.util.ArrayList;
import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's named group of parts: the parts it groups are its Objects property.
 */
public class NamedPartGroup extends NamedObject {

  public NamedPartGroup(ClientServerObjectKey key) {
    super(key);
  }

  @SuppressWarnings("unchecked")
  public Collection<ClientServerObject> getObjects() {
    Object objects = get("Objects");
    return objects == null ? new ArrayList<>() : new ArrayList<>((Collection<ClientServerObject>) objects);
  }
}
