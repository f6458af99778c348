/*
 * A monitor plot that finds its simulation through its parent results plot manager, and whose
 * renaming also retitles the attached plot without journaling that title change.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoJournal;
import star.common.Simulation;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickMonitorPlot;

@StarBean(hint="A General ${Branding.STAR_CCM_PRODUCT_NAME} In-Cylinder Monitor Plot", visualId = "monitorPlotIcon")
public class StarIceMonitorPlot extends QuickMonitorPlot
{

    public StarIceMonitorPlot(ClientServerObjectKey key) {
        super(key);
    }

    /**
     * Walks the parent chain from the plot manager to the results manager, then the engine, then
     * the simulation. The parent must be a StarIceResultsPlotManager.
     */
    public Simulation getSimulation(){
        return getStarIceResultsPlotManager().getStarIceResultsManager().getStarIceEngine().getSimulation();
    }

    public StarIceResultsPlotManager getStarIceResultsPlotManager(){
        return (StarIceResultsPlotManager) getParent();
    }

    @Override
    public void setPresentationName(String name){
        super.setPresentationName(name);
        // With no plot attached only the name changes. Otherwise journaling is paused around
        // setTitle so only the rename itself is recorded.
        if (!isEmpty()) {
            NeoJournal.getJournal(this.getSimulation()).setJournalEnable(false);
            this.getPlot().setTitle(name);
            NeoJournal.getJournal(this.getSimulation()).setJournalEnable(true);
        }
    }


    public boolean isEmpty() {
        return getPlot() == null;
    }

    /**
     * Always false, so this plot never takes part in bulk renaming.
     */
    public boolean canBulkRename() {
        return false;
    }


}
