package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

/**
 * Stand-in for the host's pressure jump option of an outlet boundary; the plug-in uses it as a
 * class token.
 */
public class OutletBoundaryPressureJumpOption extends EnumeratedOption {

  public OutletBoundaryPressureJumpOption(ClientServerObjectKey key) {
    super(key);
  }
}
