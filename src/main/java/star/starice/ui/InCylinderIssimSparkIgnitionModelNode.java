/*
 * Wraps a spark-ignition model in a client-server tree node whose context menu and preferred
 * action both lead to the same edit action. The constructor hands the model to the superclass and
 * keeps its own reference. Neither action method reads node state, so every instance offers the
 * same action.
 */
package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.annotation.Internal;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.InCylinderIssimSparkIgnitionModel;
import star.starice.actions.EditIssimAction;

/**
 * Provides the guinode for InCylinderIssimSparkIgnitionModel.
 */
@Internal
public class InCylinderIssimSparkIgnitionModelNode extends ClientServerObjectNode {
	
//
// Data Members.
//

	/** The InCylinderIssimSparkIgnitionModel referenced by this node. */
    private InCylinderIssimSparkIgnitionModel _mdl = null;
	
//
// Constructors.
//

	/**
	 * Constructor
	 * @param mdl
     * @throws IntrospectionException
     */
	public InCylinderIssimSparkIgnitionModelNode(InCylinderIssimSparkIgnitionModel mdl)  throws IntrospectionException   {
		// The superclass may fail with IntrospectionException, and the constructor passes it on to
		// its caller.
		super(mdl);
        _mdl = mdl;
	}

	
//
// Node Specific Methods.
//
	
	public Action[] getActions(boolean ctxt) {
		// The ctxt flag is ignored, and the menu lists the shared edit action instance without
		// checking whether it is valid.
		return new CallableSystemAction[] { CallableSystemAction.get(EditIssimAction.class) };
    }
	
	public Action getPreferredAction()    {
		return QuickPreferredSystemAction.get(EditIssimAction.class);
    }

}
