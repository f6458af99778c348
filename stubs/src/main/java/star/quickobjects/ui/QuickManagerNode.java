package star.quickobjects.ui;

import java.beans.IntrospectionException;

import org.netbeans.core.spi.multiview.MultiViewDescription;

import star.base.neo.ui.ClientServerObjectNode;
import star.coremodule.StarBeanTreeView;
import star.quickobjects.QuickManager;

/**
 * Stand-in for the host's tree node of a quick manager: a client-server object node whose
 * subclass opens the manager's own view (a multiview description) with its tree view.
 */
public abstract class QuickManagerNode extends ClientServerObjectNode {

  public QuickManagerNode(QuickManager manager) throws IntrospectionException {
    super(manager);
  }

  /** The description of the manager's open view, else null. */
  public abstract MultiViewDescription getMultiViewDescription();

  /** The tree view of the manager's open view. */
  public abstract StarBeanTreeView getTreeView();
}
