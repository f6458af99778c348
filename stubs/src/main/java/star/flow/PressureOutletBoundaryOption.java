package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

/**
 * Stand-in for the host's option of a pressure outlet boundary; the plug-in uses it as a class
 * token.
 */
public class PressureOutletBoundaryOption extends EnumeratedOption {

  public PressureOutletBoundaryOption(ClientServerObjectKey key) {
    super(key);
  }
}
