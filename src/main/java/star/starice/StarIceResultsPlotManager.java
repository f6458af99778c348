/*
 * Manages the plots listed under a results node, with StarIceMonitorPlot as its managed type. It
 * copies plots through server commands, answers membership checks and builds the node's children
 * for the tree. A copy sends the source plot and the new name to the server, reads the created
 * plot's key from the response entry "Plot", and then journals the call with that plot as its
 * result. getChildren lists the EMISSIONS and INJECTION groups from the simulation's plot manager
 * first, when they exist, and then each managed object.
 */
package star.starice;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectGroupManager;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.PlotManager;
import star.common.StarPlot;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickMonitorPlot;
import star.quickobjects.QuickResultObjectManager;

@StarBean(display = "Plots")
public class StarIceResultsPlotManager extends QuickResultObjectManager
{

    public StarIceResultsPlotManager(ClientServerObjectKey key)
    {
        super(key);
    }

    public StarIceResultsManager getStarIceResultsManager()
    {
        // The cast throws ClassCastException if the parent is not a StarIceResultsManager.
        return (StarIceResultsManager) getParent();
    }

    @Override
    public Class<? extends ClientServerObject> getManagedType()
    {
        return StarIceMonitorPlot.class;
    }

    public StarIceMonitorPlot copyPlot(StarIceMonitorPlot srcPlot, String copyName)
    {
        NeoProperty args = new NeoProperty();
        args.put("SourcePlot", srcPlot);
        args.put("CopyName", copyName);
        // The server's reply must carry a "Plot" key, because the next line looks it up to get the
        // new object.
        NeoProperty response = execute("CopyStarIceMonitorPlot", args);

        StarIceMonitorPlot created = (StarIceMonitorPlot) response.getObjectKey("Plot", getObjectRegistry()).getObject();
        NeoJournableArgument[] argsArray = {new NeoJournalObjectArg(srcPlot), new NeoStringArg(copyName)};
        // Journaling happens after execute so the created plot can be recorded as the call's
        // return value.
        methodToJournal("copyPlot", argsArray, created, StarIceMonitorPlot.class);
        return created;
    }

    public StarPlot copyPlot(StarPlot srcPlot, String copyName)
    {
        NeoProperty args = new NeoProperty();
        args.put("SourcePlot", srcPlot);
        args.put("CopyName", copyName);
        // This overload runs a different server command from the one above, and Java picks between
        // the two by the declared type of the argument.
        NeoProperty response = execute("CopyStarPlotInStarIce", args);
        StarPlot created = (StarPlot) response.getObjectKey("Plot", getObjectRegistry()).getObject();
        NeoJournableArgument[] argsArray = {new NeoJournalObjectArg(srcPlot), new NeoStringArg(copyName)};
        methodToJournal("copyPlot", argsArray, created, StarPlot.class);
        return created;
    }

    /**
     * Matches by reference, either against a plot held directly or against the plot wrapped by a
     * QuickMonitorPlot.
     */
    public boolean contains(StarPlot simPlot)
    {
        for (final ClientServerObject cso : getObjects())
        {
            if (cso instanceof StarPlot)
            {
                if (simPlot == cso)
                    return true;
            }
            else if (cso instanceof QuickMonitorPlot)
            {
                final QuickMonitorPlot qmp = (QuickMonitorPlot) cso;
                if (qmp.getPlot() == simPlot)
                    return true;
            }
        }
        return false;
    }

    /**
     * Unlike contains, this checks only directly held StarPlot objects, so a plot reachable only
     * through a QuickMonitorPlot gives false.
     */
    public boolean containsStarPlot(StarPlot simPlot)
    {
        for (final ClientServerObject cso : getObjects())
        {
            if (cso instanceof StarPlot)
            {
                if (simPlot == cso)
                    return true;
            }
        }
        return false;
    }

    @Override
    public Collection<Object> getChildren()
    {
        Collection<Object> children = new Vector<>();
        final PlotManager plotMgr = getSimulation().getPlotManager();
        ClientServerObjectGroupManager groups = plotMgr.getGroupsManager();
        // Each group is added only when the plot manager's group manager reports it, so an absent
        // group adds nothing.
        if (groups.has("EMISSIONS"))
        {
            children.add(groups.hasObject("EMISSIONS"));
        }
        if (groups.has("INJECTION"))
        {
            children.add(groups.hasObject("INJECTION"));
        }
        for (Object o : getObjects())
        {
            // A StarIceMonitorPlot is replaced by its underlying plot, so the tree shows that plot
            // rather than the wrapper.
            if (o instanceof StarIceMonitorPlot)
            {
                final StarIceMonitorPlot simp = (StarIceMonitorPlot) o;
                children.add(simp.getPlot());
            }
            else
            {
                children.add(o);
            }
        }

        return children;
    }
}
