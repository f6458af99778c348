package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

/**
 * Stand-in for the host's mass flow option of a boundary; the plug-in uses it as a class token.
 */
public class MassFlowOption extends EnumeratedOption {

  public MassFlowOption(ClientServerObjectKey key) {
    super(key);
  }
}
