package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.FieldFunction;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;

/**
 * Stand-in for the host's heat transfer coefficient field function at a user y+: the y+ is its
 * child "UserYplus", whose input it answers.
 */
public class HtcUserYPlusFunction extends FieldFunction {

  public HtcUserYPlusFunction(ClientServerObjectKey key) {
    super(key);
  }

  public ScalarPhysicalQuantityInput getUserYplusInput() {
    return ((ScalarPhysicalQuantity) getClientServerObject("UserYplus")).getInput();
  }
}
