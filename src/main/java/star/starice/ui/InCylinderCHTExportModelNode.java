/*
 * Tree node for an in-cylinder CHT export model object. Its context-menu list and its preferred
 * action both resolve to EditInCylinderCHTExportModelAction, so each route leads to that one edit
 * action.
 */
package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.annotation.Internal;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.InCylinderCHTExportModel;
import star.starice.actions.EditInCylinderCHTExportModelAction;

@Internal
public class InCylinderCHTExportModelNode extends ClientServerObjectNode
{
  public InCylinderCHTExportModelNode(InCylinderCHTExportModel mdl)
    throws IntrospectionException
  {
    super(mdl);
  }

  /**
   * Returns a new one-element array on every call; the ctxt flag is not used.
   */
  public Action[] getActions(boolean ctxt)
  {
    return new CallableSystemAction[] {
        (CallableSystemAction)CallableSystemAction.get(EditInCylinderCHTExportModelAction.class)
    };
  }

    public Action getPreferredAction() 
    {
        return QuickPreferredSystemAction.get(EditInCylinderCHTExportModelAction.class);
    } 
}
