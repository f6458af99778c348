/*
 * Folder-style tree node for the mixture manager: it shows the default folder icon and offers no
 * context-menu actions, whatever the ctxt flag.
 */
package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.base.neo.ui.ClientServerObjectManagerNode;
import star.starice.InCylinderMixtureManager;

public class InCylinderMixtureManagerNode extends ClientServerObjectManagerNode
{
	public InCylinderMixtureManagerNode(InCylinderMixtureManager mixtureManager) throws IntrospectionException
	{
		super(mixtureManager);
        // Default folder
        setIconBaseWithExtension("star/coremodule/icons/defaultFolder.png");
	}

	public Action[] getActions(boolean ctxt) 
    { 
		return new CallableSystemAction[] { };
    }
	
}
