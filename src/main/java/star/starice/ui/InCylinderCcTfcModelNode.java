/*
 * Tree node for an in-cylinder CcTfc model object. Its context-menu list and its preferred action
 * both resolve to the single EditCcTfcAction, so each route leads to that one edit action.
 */
package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.annotation.Internal;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.InCylinderCcTfcModel;
import star.starice.actions.EditCcTfcAction;

@Internal
public class InCylinderCcTfcModelNode extends ClientServerObjectNode
{
  private InCylinderCcTfcModel _mdl = null; 
  public InCylinderCcTfcModelNode(InCylinderCcTfcModel mdl)
    throws IntrospectionException
  {
    super(mdl);
    _mdl = mdl;
  }

  /**
   * Returns a new one-element array on every call; the ctxt flag is not used.
   */
  public Action[] getActions(boolean ctxt)
  {
    return new CallableSystemAction[] {
        (CallableSystemAction)CallableSystemAction.get(EditCcTfcAction.class)
    };
  }

    public Action getPreferredAction() 
    {
        return QuickPreferredSystemAction.get(EditCcTfcAction.class);
    } 
}
