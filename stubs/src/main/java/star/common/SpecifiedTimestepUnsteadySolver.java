package star.common;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's unsteady solver with a specified time-step (child "TimeStep").
 */
public class SpecifiedTimestepUnsteadySolver extends Solver {

  public SpecifiedTimestepUnsteadySolver(ClientServerObjectKey key) {
    super(key);
    getObjectRegistry().create(ScalarPhysicalQuantity.class, "TimeStep", this);
  }

  public ScalarPhysicalQuantity getTimeStep() {
    return (ScalarPhysicalQuantity) getClientServerObject("TimeStep");
  }
}
