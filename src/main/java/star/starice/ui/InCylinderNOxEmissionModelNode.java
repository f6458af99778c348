/*
 * Wraps the NOx emission model in a client-server tree node whose context menu and preferred
 * action are both the same edit action. The constructor passes the model to the superclass and
 * also keeps it. Neither action method depends on node state.
 */
package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.annotation.Internal;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.InCylinderNOxEmissionModel;
import star.starice.actions.EditNOxEmissionAction;

/** 
 * Provides the guinode for InCylinderNOxEmissionModel.
 */
@Internal
public class InCylinderNOxEmissionModelNode extends ClientServerObjectNode {
	
//
// Data Members.
//

	/** The InCylinderNOxEmissionModel referenced by this node. */
    private InCylinderNOxEmissionModel _nox = null;
	
//
// Constructors.
//

	/**
	 * Constructor
	 * @param nox
     * @throws IntrospectionException
     */
	public InCylinderNOxEmissionModelNode(InCylinderNOxEmissionModel nox)  throws IntrospectionException   {
		super(nox);
        _nox = nox;
	}

	
//
// Node Specific Methods.
//
	
	public Action[] getActions(boolean ctxt) {
		// No validity check is made, so the edit action is listed on every request, whatever ctxt
		// is.
		return new CallableSystemAction[] { CallableSystemAction.get(EditNOxEmissionAction.class) };
    }
	
	public Action getPreferredAction()    {
		return QuickPreferredSystemAction.get(EditNOxEmissionAction.class);
    }


}
