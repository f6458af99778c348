/*
 * Cylinder monitor plot with the hint "Tumble X monitor plot" that adds nothing to its base class.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(hint = "Tumble X monitor plot")
public class TumbleXMonitorPlot extends CylinderMonitorPlot
{

    public TumbleXMonitorPlot(ClientServerObjectKey key)
    {
        super(key);
    }

}
