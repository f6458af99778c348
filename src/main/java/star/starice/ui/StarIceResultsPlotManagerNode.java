/*
 * Tree node for the in-cylinder results plot manager that adds import, remove and paste actions
 * and supports pasting plot copies. Paste types are built from the transferred object's data
 * flavor, and each one asks the plot manager for a copy name, copies the plot under it and sets
 * that name on the copy.
 */
package star.starice.ui;

import java.awt.datatransfer.Transferable;
import java.beans.IntrospectionException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.openide.actions.PasteAction;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.PasteType;

import star.base.neo.ClientServerObject;
import star.common.StarPlot;
import star.common.ui.StarPlotNode;
import star.quickobjects.ui.QuickResultObjectManagerNode;
import star.starice.StarIceMonitorPlot;
import star.starice.StarIceResultsPlotManager;
import star.starice.actions.ImportSimPlotsIntoStarIceAction;
import star.starice.actions.RemoveSimPlotsFromStarIceAction;

public class StarIceResultsPlotManagerNode extends QuickResultObjectManagerNode {

  public StarIceResultsPlotManagerNode(StarIceResultsPlotManager manager) throws IntrospectionException {
    super(manager);
  }

  public StarIceResultsPlotManager getStarIceResultsPlotManager () {
    // The node's bean is cast to the results plot manager, so the node must be built around one.
    return (StarIceResultsPlotManager) getBean();
  }

  @Override
  protected SystemAction[] createActions() {
    SystemAction[] superActions = super.createActions();
    SystemAction[] newActions = {
        SystemAction.get(ImportSimPlotsIntoStarIceAction.class),
        SystemAction.get(RemoveSimPlotsFromStarIceAction.class),
        SystemAction.get(PasteAction.class)
    };
    // New actions come first: with three new and two superclass actions the result has five
    // entries, with the superclass ones at indices three and four.
    SystemAction[] combined = Arrays.copyOf(newActions, newActions.length + superActions.length);
    System.arraycopy(superActions, 0, combined, newActions.length, superActions.length);
    return combined;
  }

  public boolean canPaste(ClientServerObject data) {
    // Only in-cylinder monitor plots are accepted here; any other object, including null, returns
    // false.
    if (data instanceof StarIceMonitorPlot) {
      return true;
    }
    return false;
  }

  private class StarIceMonitorPlotPasteType extends PasteType {

    private StarIceMonitorPlot _data;

    public StarIceMonitorPlotPasteType(StarIceMonitorPlot data) {
      _data = data;
    }

    public Transferable paste() throws IOException {
      String copyName = getStarIceResultsPlotManager().formatDisplayNameForCopy(_data);
      StarIceMonitorPlot newPlot = getStarIceResultsPlotManager().copyPlot(_data, copyName);
      // The copy name is set again on the returned plot after copying; null is returned because
      // nothing goes back to the clipboard.
      newPlot.setPresentationName(copyName);
      return null;
    }

  }

  private class StarPlotPasteType extends PasteType {

    private StarPlot _data;

    public StarPlotPasteType(StarPlot data) {
      _data = data;
    }

    public Transferable paste() throws IOException {
      String copyName = getStarIceResultsPlotManager().formatDisplayNameForCopy(_data);
      StarPlot newPlot = getStarIceResultsPlotManager().copyPlot(_data, copyName);
      newPlot.setPresentationName(copyName);
      return null;
    }

  }

  @Override
  protected void createPasteTypes(Transferable t, List pasteTypes) {
    super.createPasteTypes(t, pasteTypes);
    try {
      // The monitor-plot flavor is checked first, so the generic plot flavor is used only when the
      // monitor flavor is not supported.
      if (t.isDataFlavorSupported(StarIceMonitorPlotNode.STARICE_MONITOR_PLOT_FLAVOR)) {
        // Transfer data that is null adds no paste type.
        StarIceMonitorPlot plot = (StarIceMonitorPlot) t.getTransferData(StarIceMonitorPlotNode.STARICE_MONITOR_PLOT_FLAVOR);
        if (plot != null) {
          pasteTypes.add(new StarIceMonitorPlotPasteType(plot));
        }
      }
      else if (t.isDataFlavorSupported(StarPlotNode.GENERIC_PLOT_FLAVOR)) {
        // Any exception while reading the transferable is caught, leaving only the paste types the
        // superclass added.
        StarPlot plot = (StarPlot) t.getTransferData(StarPlotNode.GENERIC_PLOT_FLAVOR);
        if (plot != null) {
          pasteTypes.add(new StarPlotPasteType(plot));
        }
      }
    }
    catch (Exception e) {
    }
  }

}
