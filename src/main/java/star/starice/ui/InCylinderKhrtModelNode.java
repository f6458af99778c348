package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.annotation.Internal;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.InCylinderKhrtModel;
import star.starice.actions.EditKhrtAction;

/**
 * Provides the guinode for InCylinderKhrtModel.
 */
@Internal
public class InCylinderKhrtModelNode extends ClientServerObjectNode {
	
//
// Data Members.
//

	/** The InCylinderKhrtModel referenced by this node. */
    private InCylinderKhrtModel _khrtm = null;
	
//
// Constructors.
//

	/**
	 * Constructor
	 * @param khrtm
     * @throws IntrospectionException
     */
	public InCylinderKhrtModelNode(InCylinderKhrtModel khrtm)  throws IntrospectionException   {
		// The superclass also receives the model; the typed field keeps a direct reference to it.
		super(khrtm);
        _khrtm = khrtm;
	}

	
//
// Node Specific Methods.
//
	
	public Action[] getActions(boolean ctxt) {
	    // The edit action is listed unconditionally, with no isValid() check.
	    return new CallableSystemAction[] { CallableSystemAction.get(EditKhrtAction.class) };
    }
	
	/**
	 * The default action opens the same editor as the menu entry.
	 */
	public Action getPreferredAction()    {
		return QuickPreferredSystemAction.get(EditKhrtAction.class);
    }

}
