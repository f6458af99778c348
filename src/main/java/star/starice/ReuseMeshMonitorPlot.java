package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

/**
 * The Reuse Mesh object represents a scalar monitor plot used as mesh reuse marker object
 */
@StarBean(display="Reuse Mesh")
public class ReuseMeshMonitorPlot extends CylinderMonitorPlot
{
  /**
   * Constructor. 
   *
   */
  public ReuseMeshMonitorPlot(
    ClientServerObjectKey key)
  {
    // Only forwards the key; the marker role comes from its type alone.
    super(key);      
  }
}
