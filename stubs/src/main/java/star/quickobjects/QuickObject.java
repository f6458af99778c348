package star.quickobjects;

import java.util.ArrayList;
import java.util.List;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's quick object: a client-server object of the quick manager (a part, a
 * surface, a geometry object, ...), held under the manager. Its server properties say whether it
 * is hidden.
 */
public class QuickObject extends NamedObject {

  public QuickObject(ClientServerObjectKey key) {
    super(key);
  }

  public boolean isHidden() {
    return getBoolean("Hidden");
  }

  /** The quick manager above this object. */
  public QuickManager getQuickManager() {
    ClientServerObject o = getParent();
    while (o != null && !(o instanceof QuickManager)) {
      o = o.getParent();
    }
    return (QuickManager) o;
  }

  /** The children of the parent that are of the class, in order. */
  static <T> List<T> childrenOf(ClientServerObject parent, Class<T> cls) {
    List<T> list = new ArrayList<>();
    for (ClientServerObject child : parent.getClientServerObjects()) {
      if (cls.isInstance(child)) {
        list.add(cls.cast(child));
      }
    }
    return list;
  }
}
