/*
 * Explorer-tree node for a StarIce mesh operation. Its context menu holds the edit, surface-mesh
 * and volume-mesh actions, and double-clicking runs the edit action by default.
 */
package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.coremodule.actions.GenerateSurfaceMeshAction;
import star.coremodule.actions.GenerateVolumeMeshAction;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.quickobjects.ui.QuickMeshOperationNode;
import star.starice.StarIceMeshOperation;
import star.starice.actions.EditStarIceMeshOperationAction;

/**
 * This class is the Node for the Mesh Operation that was
 * created in StarIce.
 */
public class StarIceMeshOperationNode extends QuickMeshOperationNode
{
  private StarIceMeshOperation _operation = null;

  /** 
   * Constructor for Node
   */
  public StarIceMeshOperationNode(StarIceMeshOperation operation) throws IntrospectionException {
      super(operation);
      _operation = operation;
  }
    
  public Action[] getActions(boolean ctxt)
  {
      // Only the edit action's validity is checked. When it is not valid, the menu is empty, so
      // the surface and volume meshing actions are hidden as well.
      EditStarIceMeshOperationAction esimoa = CallableSystemAction.get(EditStarIceMeshOperationAction.class);
      if (esimoa.isValid())
        return new CallableSystemAction[]{
          CallableSystemAction.get(EditStarIceMeshOperationAction.class),
          CallableSystemAction.get(GenerateSurfaceMeshAction.class),
          CallableSystemAction.get(GenerateVolumeMeshAction.class)};
      else
        return new CallableSystemAction[] {};
  }

  /**
   * The edit action is fetched through QuickPreferredSystemAction and not CallableSystemAction,
   * unlike in the menu above.
   */
  public Action getPreferredAction() 
  {
    return QuickPreferredSystemAction.get(EditStarIceMeshOperationAction.class);
  }
}
