/*
 * Explorer-tree node for a StarIce monitor plot. A static block registers a plot data flavor for
 * render windows once, when the class is loaded. Copying to the clipboard keeps the base class's
 * flavors and adds the plot object under that flavor. A plot cannot be renamed while it is in use,
 * and destroying the node removes the plot from its results-plot manager.
 */
package star.starice.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.IntrospectionException;
import java.io.IOException;

import javax.swing.Action;

import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ExTransferable;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.DataFlavorRegistry;
import star.quickobjects.actions.ShowQuickMonitorPlotAction;
import star.quickobjects.ui.QuickMonitorPlotNode;
import star.starice.StarIceMonitorPlot;

public class StarIceMonitorPlotNode extends QuickMonitorPlotNode
{
  public StarIceMonitorPlotNode(StarIceMonitorPlot plot)
    throws IntrospectionException
  {
    super(plot);
    _plot = plot;    
  }

  private StarIceMonitorPlot _plot;

  public static final DataFlavor STARICE_MONITOR_PLOT_FLAVOR = new DataFlavor(StarIceMonitorPlot.class, "StarIceMonitorPlot");

  static
  {
    DataFlavorRegistry.registerRenderWindowDataFlavor(STARICE_MONITOR_PLOT_FLAVOR);
  }

  @Override
  public Transferable clipboardCopy()
    throws IOException
  {
    // Wrapping the base transferable keeps its existing flavors, and the StarIce flavor is added
    // on top.
    ExTransferable et = ExTransferable.create(super.clipboardCopy());
    et.put(new ExTransferable.Single(STARICE_MONITOR_PLOT_FLAVOR)
    {
      @Override
      protected Object getData()
      {
        // The plot is only fetched when a consumer asks for this flavor.
        return _plot;
      }
    });
    return et;
  }

  @Override
  public boolean canPaste(ClientServerObject src)
  {
    // Any source object is accepted for paste.
    return true;
  }

  public boolean canRename()
  {
    // MonitorPlot objects in use can't be renamed 
      return !_plot.inUse();
  }

  public boolean canDestroy()
  {
    return true;
  }

  @Override
  public void destroy()
  {
    // Does nothing when no plot is attached; otherwise the plot's own results-plot manager removes
    // it.
    if (_plot != null)
      _plot.getStarIceResultsPlotManager().remove(_plot);
  }
  
  @Override
  public Action getPreferredAction()
  {
    return SystemAction.get(ShowQuickMonitorPlotAction.class);
  }
}
