/*
 * Tree node for a StarIce gravity model; its only context menu entry and its preferred action are
 * both the gravity edit action.
 */
package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.annotation.Internal;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.StarIceGravityModel;
import star.starice.actions.EditGravityAction;

@Internal
public class StarIceGravityModelNode extends ClientServerObjectNode
{
    private StarIceGravityModel _gm = null;

    public
    StarIceGravityModelNode(StarIceGravityModel gm)
            throws IntrospectionException
    {
        super(gm);
        _gm = gm;
    }

    public Action[]
    getActions(boolean ctxt)
    {
        // A one-element array holds the edit action, and the cast to Action[] works because
        // CallableSystemAction is an Action.
        CallableSystemAction[] actions = new CallableSystemAction[1];
        actions[0] = CallableSystemAction.get(EditGravityAction.class);
        return (Action[])actions;
    }

    public Action
    getPreferredAction()
    {
        // The preferred action is fetched through QuickPreferredSystemAction, while the menu entry
        // comes from CallableSystemAction.
        return QuickPreferredSystemAction.get(EditGravityAction.class);
    }
}
