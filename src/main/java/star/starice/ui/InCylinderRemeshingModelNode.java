/*
 * Wraps the remeshing model in a client-server tree node. The node offers a single edit action
 * both in its context menu and as its preferred action. The constructor passes the model to the
 * superclass and keeps a reference to it.
 */
package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.annotation.Internal;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.InCylinderRemeshingModel;
import star.starice.actions.EditRemeshingAction;

/**
 * Provides the guinode for InCylinderRemeshingModel.
 */
@Internal
public class InCylinderRemeshingModelNode extends ClientServerObjectNode {
	
//
// Data Members.
//

	/** The InCylinderRemeshingModel referenced by this node. */
    private InCylinderRemeshingModel _mdl = null;
	
//
// Constructors.
//

	/**
	 * Constructor
	 * @param mdl
     * @throws IntrospectionException
     */
	public InCylinderRemeshingModelNode(InCylinderRemeshingModel mdl)  throws IntrospectionException   {
		super(mdl);
        _mdl = mdl;
	}

	
//
// Node Specific Methods.
//
	
	public Action[] getActions(boolean ctxt) {
        // The ctxt flag is ignored and no validity check is made, so this one action is always
        // listed.
        return new CallableSystemAction[] { CallableSystemAction.get(EditRemeshingAction.class) };
    }
	
	public Action getPreferredAction()    {
		return QuickPreferredSystemAction.get(EditRemeshingAction.class);
    }

}
