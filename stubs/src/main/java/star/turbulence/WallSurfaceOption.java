package star.turbulence;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

/**
 * Stand-in for the host's surface option of a wall boundary; the plug-in uses it as a class token.
 */
public class WallSurfaceOption extends EnumeratedOption {

  public WallSurfaceOption(ClientServerObjectKey key) {
    super(key);
  }
}
