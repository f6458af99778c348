package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

/**
 * Stand-in for the host's backflow velocity direction option; the plug-in uses it as a class token.
 */
public class BackflowVelocityDirectionOption extends EnumeratedOption {

  public BackflowVelocityDirectionOption(ClientServerObjectKey key) {
    super(key);
  }
}
