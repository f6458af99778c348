package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

/**
 * Stand-in for the host's pressure jump option of an inlet boundary; the plug-in uses it as a class
 * token.
 */
public class InletBoundaryPressureJumpOption extends EnumeratedOption {

  public InletBoundaryPressureJumpOption(ClientServerObjectKey key) {
    super(key);
  }
}
