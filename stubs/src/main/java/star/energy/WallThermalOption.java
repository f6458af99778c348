package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

/**
 * Stand-in for the host's thermal option of a wall boundary; the plug-in uses it as a class token.
 */
public class WallThermalOption extends EnumeratedOption {

  public WallThermalOption(ClientServerObjectKey key) {
    super(key);
  }
}
