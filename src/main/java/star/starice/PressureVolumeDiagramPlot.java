package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

/**
 * The PressureVolumeDiagramPlot object represents a scalar monitor plot designed
 * to show the pressure as a function of volume in the cylinder over time
 */
@StarBean(hint = "PV Diagram plot")
public class PressureVolumeDiagramPlot extends CylinderMonitorPlot
{
  /**
   * Constructor. 
   *
   */
  public PressureVolumeDiagramPlot(
    ClientServerObjectKey key)
  {
    // Only forwards the key; the annotation sets the hint and CylinderMonitorPlot does the rest.
    super(key);
  }
}
