package star.quickobjects.actions;

import org.openide.nodes.Node;

import star.coremodule.StarBeanTreeView;
import star.locale.annotation.StarAction;
import star.quickobjects.QuickManager;
import star.quickobjects.ui.QuickManagerNode;

/**
 * Stand-in for the host's action that collapses the quick manager's tree: the nodes under the
 * manager's node in the tree view of its open view. Valid once that view is open.
 */
@StarAction(display = "Collapse")
public class QuickCollapseTreeAction extends QuickManagerActionBase {

  private QuickManagerNode getNode() {
    return QuickManager.getManager(getSimulationProcessObject().getSimulation()).getManagerNode();
  }

  @Override
  public boolean isValid() {
    return getNode() != null && getNode().getMultiViewDescription() != null;
  }

  public void performAction() {
    StarBeanTreeView view = getNode().getTreeView();
    for (Node child : getNode().getChildren().getNodes()) {
      view.collapseNode(child);
    }
  }
}
