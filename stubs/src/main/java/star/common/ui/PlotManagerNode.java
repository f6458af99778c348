package star.common.ui;

import java.beans.IntrospectionException;

import star.base.neo.ui.ClientServerObjectManagerNode;
import star.common.PlotManager;

/**
 * Stand-in for the host's tree node of the session's plots: its children are the plots' nodes,
 * which can be copied.
 */
public class PlotManagerNode extends ClientServerObjectManagerNode {

  public PlotManagerNode(PlotManager manager) throws IntrospectionException {
    super(manager);
  }
}
