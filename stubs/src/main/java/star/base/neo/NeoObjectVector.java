package star.base.neo;

import java.util.Arrays;
import java.util.Vector;

/**
 * Stand-in for the host's vector of objects sent to the server.
 */
public class NeoObjectVector extends Vector<Object> {

  public NeoObjectVector(Object[] objects) {
    super(Arrays.asList(objects));
  }
}
