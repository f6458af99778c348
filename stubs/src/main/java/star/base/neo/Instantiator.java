package star.base.neo;

/**
 * Stand-in for the host's instantiator: creates an object of a named class by reflection.
 */
public class Instantiator {

  public static Object createObject(String className, Class<?>[] types, Object[] args) {
    try {
      return Class.forName(className).getConstructor(types).newInstance(args);
    } catch (ReflectiveOperationException e) {
      throw new NeoException(e);
    }
  }
}
