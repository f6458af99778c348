package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

/**
 * Stand-in for the host's option of a stagnation inlet boundary; the plug-in uses it as a class
 * token.
 */
public class StagnationInletBoundaryOption extends EnumeratedOption {

  public StagnationInletBoundaryOption(ClientServerObjectKey key) {
    super(key);
  }
}
