/*
 * Tree node for the solver settings that offers one edit action, listed only while that action
 * reports itself valid, and uses the same action as its preferred action.
 */
package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.quickobjects.actions.QuickPreferredSystemAction;
import star.quickobjects.ui.QuickSolverSettingsNode;
import star.starice.StarIceSolverSettings;
import star.starice.actions.EditStarIceSolverSettingsAction;

public class StarIceSolverSettingsNode extends QuickSolverSettingsNode
{
    private StarIceSolverSettings _solverSettings = null;

    public StarIceSolverSettingsNode(StarIceSolverSettings solverSettings) throws IntrospectionException
    {
        super(solverSettings); //Pass the StarIceSolverSettings to the superclass
        _solverSettings = solverSettings;

        setIconBaseWithExtension("star/coremodule/icons/defaultFolder.png");
    }

    @Override
    public Action[] getActions(boolean ctxt)
    {
        EditStarIceSolverSettingsAction sssa = CallableSystemAction.get(EditStarIceSolverSettingsAction.class);
        // When the action is not valid the node returns an empty menu rather than a disabled
        // entry.
        if (sssa.isValid())
        {
          return new CallableSystemAction[] { CallableSystemAction.get(EditStarIceSolverSettingsAction.class) };
        }
        else
        {
            return new CallableSystemAction[] { };
        }
    }

    @Override
    public Action getPreferredAction()
    {
        // The preferred action is returned without the validity check that getActions applies.
        return QuickPreferredSystemAction.get(EditStarIceSolverSettingsAction.class);
    }

}
