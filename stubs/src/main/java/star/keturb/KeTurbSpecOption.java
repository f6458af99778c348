package star.keturb;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

/**
 * Stand-in for the host's option that tells how the K-Epsilon turbulence of a boundary or initial
 * condition is specified; the plug-in uses its class and the ordinals of its types.
 */
public class KeTurbSpecOption extends EnumeratedOption {

  public KeTurbSpecOption(ClientServerObjectKey key) {
    super(key);
  }

  public enum Type {
    K_EPSILON, INTENSITY_LENGTH_SCALE, INTENSITY_VISCOSITY_RATIO
  }
}
