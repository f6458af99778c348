/*
 * A CylinderMonitorPlot subtype that adds nothing but the "Minimum Time-Step" display name from
 * its StarBean annotation.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(display="Minimum Time-Step")
public class MinimumTimeStepMonitorPlot extends CylinderMonitorPlot
{
  public MinimumTimeStepMonitorPlot(
    ClientServerObjectKey key)
  {
    super(key);
  }
}
