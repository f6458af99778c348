/*
 * Cylinder monitor plot with the hint "Swirl monitor plot" that adds nothing to its base class.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(hint = "Swirl monitor plot")
public class SwirlMonitorPlot extends CylinderMonitorPlot
{

    public SwirlMonitorPlot(ClientServerObjectKey key)
    {
        super(key);
    }

}
