package star.base.neo;

import java.util.Collection;
import java.util.Vector;

/**
 * Stand-in for the host's helper that puts command arguments into a NeoProperty.
 */
public class NeoCommandHelper {

  /** Puts the objects under the name as a vector of their keys. */
  public static void addClientServerObjectsTo(NeoProperty args, String name,
                                              Collection<? extends ClientServerObject> objects) {
    Vector<ClientServerObjectKey> keys = new Vector<>();
    for (ClientServerObject o : objects) {
      keys.add(o.getKey());
    }
    args.put(name, keys);
  }
}
