package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

/**
 * Stand-in for the host's shear stress option of a wall boundary; the plug-in uses it as a class
 * token.
 */
public class WallShearStressOption extends EnumeratedOption {

  public WallShearStressOption(ClientServerObjectKey key) {
    super(key);
  }
}
