package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.annotation.Internal;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.InCylinderKnockModel;
import star.starice.actions.EditKnockAction;

/**
 * Provides the guinode for InCylinderKnockModel.
 */
@Internal
public class InCylinderKnockModelNode extends ClientServerObjectNode {
	
//
// Data Members.
//

	/** The InCylinderKnockModel referenced by this node. */
    private InCylinderKnockModel _knock = null;
	
//
// Constructors.
//

	/**
	 * Constructor
	 * @param knock
     * @throws IntrospectionException
     */
	public InCylinderKnockModelNode(InCylinderKnockModel knock)  throws IntrospectionException   {
		// The superclass also receives the model; the typed field keeps a direct reference to it.
		super(knock);
        _knock = knock;
	}

	
//
// Node Specific Methods.
//
	
	public Action[] getActions(boolean ctxt) {
        // The edit action is listed unconditionally, with no isValid() check.
        return new CallableSystemAction[] { CallableSystemAction.get(EditKnockAction.class) };
    }
	
	/**
	 * The default action opens the same editor as the menu entry.
	 */
	public Action getPreferredAction()    {
		return QuickPreferredSystemAction.get(EditKnockAction.class);
    }
}
