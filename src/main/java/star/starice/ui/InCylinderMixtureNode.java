/*
 * Tree node for an in-cylinder mixture. Its context menu holds the edit action only while that
 * action reports itself valid, and the preferred action is the edit action in either case.
 */
package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.base.neo.ui.NamedObjectNode;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.InCylinderMixture;
import star.starice.actions.EditInCylinderMixtureAction;

public class InCylinderMixtureNode extends NamedObjectNode
{
    public InCylinderMixtureNode(InCylinderMixture siMixture) throws IntrospectionException
    {
        super(siMixture);
    }

    public Action[] getActions(boolean ctxt)
    {
        // The shared instance is fetched once to test validity; the menu entry fetches the same
        // instance again.
        EditInCylinderMixtureAction eicma = CallableSystemAction.get(EditInCylinderMixtureAction.class);
                
        if( eicma.isValid() )
        {
            return new CallableSystemAction[] { CallableSystemAction.get(EditInCylinderMixtureAction.class) };            
        }
        else
        {
            // An invalid action yields an empty array rather than null, so the menu is simply
            // empty.
            return new CallableSystemAction[] { };
        }
    }

    public Action getPreferredAction()
    {
        return QuickPreferredSystemAction.get(EditInCylinderMixtureAction.class);
    }

    
}
