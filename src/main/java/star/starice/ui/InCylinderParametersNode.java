/*
 * Parameters node for in-cylinder setup. It shows the default folder icon, which is set in the
 * constructor after the superclass has built the node. The setup action is listed in the context
 * menu only while it reports itself valid. The same action is always the preferred action.
 */
package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.quickobjects.actions.QuickPreferredSystemAction;
import star.quickobjects.ui.QuickParametersNode;
import star.starice.InCylinderParameters;
import star.starice.actions.SetupInCylinderParametersAction;

/**
 * Provides a InCylinderParametersNode for InCylinder Parameters
 */
public class InCylinderParametersNode extends QuickParametersNode 
{
	
//
// Data Members.
//
	/** The InCylinderParameters referenced by this node. */
    private InCylinderParameters _uman = null;
	
//
// Constructors.
//

	/**
	 * Constructor
	 * @param uman
     * @throws IntrospectionException
     */
	public InCylinderParametersNode(InCylinderParameters uman)  throws IntrospectionException   {
		// The superclass builds the node from the parameters and may throw IntrospectionException,
		// which is passed on to the caller.
		super(uman);
        _uman = uman;
        
        // Default folder
        setIconBaseWithExtension("star/coremodule/icons/defaultFolder.png");
        		
	}

//
// Node Specific Methods.
//
	
	public Action[] getActions(boolean ctxt) {
        
        SetupInCylinderParametersAction sua = CallableSystemAction.get(SetupInCylinderParametersAction.class);
        
        // Validity is tested on each call, and the menu entry fetches the same shared instance
        // again.
        if( sua.isValid() )
            return new CallableSystemAction[] { CallableSystemAction.get(SetupInCylinderParametersAction.class) };
        else
            return new CallableSystemAction[] {}; 
            
    }
	
	/**
	 * Returned without a validity check, so a default action exists even when the context menu is
	 * empty.
	 */
	public Action getPreferredAction()    {
		return QuickPreferredSystemAction.get(SetupInCylinderParametersAction.class);
    }

}
