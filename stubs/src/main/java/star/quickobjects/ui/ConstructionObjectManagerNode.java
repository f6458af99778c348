package star.quickobjects.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.ConstructionObjectManager;
import star.quickobjects.QuickManager;

/**
 * Stand-in for the host's tree node of a quick manager's construction (geometry) objects: its
 * children are the objects; its menu offers the quick manager's geometry import actions.
 */
public class ConstructionObjectManagerNode extends ClientServerObjectNode {

  public ConstructionObjectManagerNode(ConstructionObjectManager manager) throws IntrospectionException {
    super(manager, manager);
  }

  @Override
  public Action[] getActions(boolean context) {
    return ((QuickManager) ((ConstructionObjectManager) getBean()).getParent()).getImportGeometryActions()
      .toArray(new Action[0]);
  }
}
