/*
 * Wraps the sectional soot model in a client-server tree node. The node exposes one edit action
 * both in its context menu and as its preferred action. The constructor passes the model to the
 * superclass and keeps its own reference to it.
 */
package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.annotation.Internal;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.InCylinderSootSectionalModel;
import star.starice.actions.EditSootSectionalAction;

/**
 * Provides the guinode for InCylinderSootSectionalModel.
 */
@Internal
public class InCylinderSootSectionalModelNode extends ClientServerObjectNode {
	
//
// Data Members.
//

	/** The InCylinderSootSectionalModel referenced by this node. */
    private InCylinderSootSectionalModel _mdl = null;
	
//
// Constructors.
//

	/**
	 * Constructor
	 * @param mdl
     * @throws IntrospectionException
     */
	public InCylinderSootSectionalModelNode(InCylinderSootSectionalModel mdl)  throws IntrospectionException   {
		super(mdl);
        _mdl = mdl;
	}

	
//
// Node Specific Methods.
//
	
	public Action[] getActions(boolean ctxt) {
        // The ctxt flag is ignored and no validity check is made, so the edit action is always
        // listed.
        return new CallableSystemAction[] { CallableSystemAction.get(EditSootSectionalAction.class) };
    }
	
	public Action getPreferredAction()    {
		return QuickPreferredSystemAction.get(EditSootSectionalAction.class);
    }

}
