package star.base.neo;

import java.util.Vector;

/**
 * Stand-in for the host's vector of strings.
 */
public class StringVector extends Vector<String> {
}
