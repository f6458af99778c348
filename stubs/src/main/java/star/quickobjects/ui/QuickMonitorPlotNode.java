package star.quickobjects.ui;

import java.beans.IntrospectionException;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.NamedObjectNode;
import star.quickobjects.QuickMonitorPlot;

/**
 * Stand-in for the host's tree node of a quick monitor plot: a named object node of it, onto
 * which nothing is pasted unless a subclass accepts it.
 */
public class QuickMonitorPlotNode extends NamedObjectNode {

  public QuickMonitorPlotNode(QuickMonitorPlot plot) throws IntrospectionException {
    super(plot);
  }

  /** Whether the object may be pasted onto this node. */
  public boolean canPaste(ClientServerObject src) {
    return false;
  }
}
