package star.starice;

import star.base.neo.ClientServerObjectKey;

/**
 * The PortBoundaryConditionPlot object represents the scalar monitor plot to be disabled
 * as the port is closed. As the port is opened, monitor plot will be re-enabled
 */
public class PortBoundaryConditionPlot extends StarIceMonitorPlot
{
  /**
   * Constructor. 
   *
   */
  public PortBoundaryConditionPlot(
    ClientServerObjectKey key)
  {
    // Only forwards the key; all behaviour is inherited from StarIceMonitorPlot.
    super(key);
  }
}
