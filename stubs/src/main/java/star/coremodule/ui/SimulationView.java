package star.coremodule.ui;

import java.beans.PropertyVetoException;

import org.openide.nodes.Node;

import star.common.ui.SimulationProcessNode;
import star.coremodule.CurrentSelection;
import star.coremodule.StarBeanTreeView;

/**
 * Stand-in for the host's view of a simulation's tree: a bean tree view of the simulation's node.
 * Its simulation becomes the current one when it is made; selecting nodes makes their beans the
 * current selection (see StarExplorerPanel).
 */
public class SimulationView extends StarExplorerPanel {

  public SimulationView(final SimulationProcessNode node) {
    add(new StarBeanTreeView());
    getExplorerManager().setRootContext(node);
    CurrentSelection.set(node.getSimulationProcessObject());
  }

  public void deselectAll() {
    try {
      getExplorerManager().setSelectedNodes(new Node[0]);
    } catch (PropertyVetoException e) {
      throw new IllegalStateException(e);
    }
  }
}
