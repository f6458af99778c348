/*
 * Groups reports under a results node as a filtered manager whose managed type is Report.
 */
package star.starice;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.report.Report;
import star.common.ManagerWithFilterModel;
import star.locale.annotation.StarBean;

@StarBean(display = "Reports")
public class StarIceResultsReportGroup extends ManagerWithFilterModel<Report>
{

    public StarIceResultsReportGroup(ClientServerObjectKey key)
    {
        super(key);
    }

    public StarIceResultsManager getStarIceResultsManager()
    {
        // The cast fails with ClassCastException unless the parent is a StarIceResultsManager.
        return (StarIceResultsManager) getParent();
    }

    @Override
    public Class<? extends ClientServerObject> getManagedType()
    {
        return Report.class;
    }

}
