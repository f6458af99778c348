package star.coremodule.objectselector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import star.base.neo.CsoKeyProvider;
import star.common.Simulation;

/**
 * Stand-in for the host's helpers that turn an object selector's choice into client objects: the
 * session's objects of their keys.
 */
public class SelectorUtils {

  public static Object createObject(Simulation sim, CsoKeyProvider chosen) {
    return sim.getObjectRegistry().getObject(chosen.getKey());
  }

  @SuppressWarnings("unchecked")
  public static <T> List<T> createObjects(Simulation sim, Collection<?> chosen) {
    List<T> objects = new ArrayList<>();
    for (Object o : chosen) {
      objects.add((T) createObject(sim, (CsoKeyProvider) o));
    }
    return objects;
  }
}
