/*
 * Exposes the liquid-film model as a tree node whose context menu offers an edit action and a
 * conversion to a single shell region. At each menu request the list is filtered to the actions
 * that report themselves valid. The preferred action is the edit action whether or not it is
 * valid.
 */
package star.starice.ui;

import java.beans.IntrospectionException;
import java.util.Vector;

import javax.swing.Action;

import org.openide.util.actions.SystemAction;

import star.annotation.Internal;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.actions.QuickManagerActionBase;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.InCylinderLiquidFilmModel;
import star.starice.actions.ConvertToSingleShellRegionAction;
import star.starice.actions.EditInCylinderLiquidFilmAction;

/**
 * Provides the guinode for InCylinderLiquidFilmModel.
 */
@Internal
public class InCylinderLiquidFilmModelNode extends ClientServerObjectNode {
	
//
// Data Members.
//

	/** The InCylinderLiquidFilmModel referenced by this node. */
    private InCylinderLiquidFilmModel _mdl = null;
	
//
// Constructors.
//

	/**
	 * Constructor
	 * @param mdl
     * @throws IntrospectionException
     */
	public InCylinderLiquidFilmModelNode(InCylinderLiquidFilmModel mdl)  throws IntrospectionException   {
		super(mdl);
        _mdl = mdl;
	}

    public Action[] getActions(boolean ctxt) 
    {
        // Candidates are listed in menu order, with edit before conversion, and the filter below
        // keeps that order.
        Vector<Action> actions = new Vector<Action>();
        
        actions.add(SystemAction.get(EditInCylinderLiquidFilmAction.class));
        actions.add(SystemAction.get(ConvertToSingleShellRegionAction.class));
        
        Vector<Action> validActions = new Vector<Action>();
        for(Action a : actions) {
            // A candidate that is not a QuickManagerActionBase is dropped rather than kept, so
            // only actions that can report validity ever appear.
            if(a instanceof QuickManagerActionBase) {
                QuickManagerActionBase qmab = (QuickManagerActionBase)a;
                if(qmab.isValid())
                    validActions.add(a);
            }
        }
        
        // The typed array makes toArray return SystemAction[]. When neither action is valid, the
        // result is a zero-length array rather than null.
        SystemAction[] validSystemActions = new SystemAction[validActions.size()];
        return validActions.toArray(validSystemActions);
    }
    	
	public Action getPreferredAction()    {
	    return QuickPreferredSystemAction.get(EditInCylinderLiquidFilmAction.class);
	}

}
