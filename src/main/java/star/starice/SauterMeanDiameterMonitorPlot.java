package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

/**
 * The SauterMeanDiameterMonitorPlot object represents the scalar monitor plot to be enabled when
 * the Sauter Diameter Model is activated in StarIce.
 *  
 */
@StarBean(hint = "Sauter Mean Diameter Monitor Plot")
public class SauterMeanDiameterMonitorPlot extends StarIceMonitorPlot
{
  /**
   * Constructor. 
   *
   */
	public SauterMeanDiameterMonitorPlot(
		 ClientServerObjectKey key)
	{
		// Only forwards the key; the annotation sets the hint and StarIceMonitorPlot does the
		// rest.
		super(key);
	}
}
