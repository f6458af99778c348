/*
 * Cylinder monitor plot with the hint "Tumble Y monitor plot" that adds nothing to its base class.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.locale.annotation.StarBean;

@StarBean(hint = "Tumble Y monitor plot")
public class TumbleYMonitorPlot extends CylinderMonitorPlot
{

    public TumbleYMonitorPlot(ClientServerObjectKey key)
    {
        super(key);
    }

}
