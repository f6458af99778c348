/*
 * Bean node for the engine operating conditions. The edit action appears in the context menu only
 * while it reports itself valid, and it is the preferred action in every case. The node draws the
 * default folder image instead of its own icon.
 */
package star.starice.ui;

import java.awt.Image;
import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.ImageUtilities;
import org.openide.util.actions.CallableSystemAction;

import star.coremodule.StarBeanNode;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.InCylinderOperatingConditions;
import star.starice.actions.EditInCylinderOperatingConditionsAction;

public class InCylinderOperatingConditionsNode extends StarBeanNode
{
	private InCylinderOperatingConditions _opConds = null;
	
    public InCylinderOperatingConditionsNode(InCylinderOperatingConditions opConds)
    	throws IntrospectionException
    {
        super(opConds);
        _opConds = opConds;        
    }
    
    public Action[] getActions(boolean ctxt) 
    { 
    	EditInCylinderOperatingConditionsAction icoca = CallableSystemAction.get(EditInCylinderOperatingConditionsAction.class);
    	        
        // Validity is checked on every call and is not stored in the node.
        if( icoca.isValid() )
        {
            return new CallableSystemAction[] { CallableSystemAction.get(EditInCylinderOperatingConditionsAction.class) };            
        }
        else
        {
            // Returning an empty array, not null, leaves the menu empty when the action is
            // invalid.
            return new CallableSystemAction[] { }; 
    	}
    }
    
	public Action getPreferredAction()
	{
		return QuickPreferredSystemAction.get(EditInCylinderOperatingConditionsAction.class);
	}
	
	/**
	 * The type argument is ignored, so every icon kind and size gets the same folder image.
	 */
	protected Image getUndecoratedIcon(int type)
	{
		// Use the default folder image
		return ImageUtilities.loadImage("star/coremodule/icons/defaultFolder.png");
	}

}
