package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.annotation.Internal;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.StarIceECFM3ZModel;
import star.starice.actions.EditECFM3ZAction;

/**
 * StarIceECFM3ZModelNode
 */
@Internal
public class StarIceECFM3ZModelNode extends ClientServerObjectNode {

    private StarIceECFM3ZModel _mdl = null;

    /**
     * @param value the model shown by this node
     * @throws IntrospectionException if the node cannot be created
     */
    public StarIceECFM3ZModelNode(StarIceECFM3ZModel value)
            throws IntrospectionException 
    {
        super(value);
        
        _mdl = value;
    }
    
    /**
     * @param b context flag
     * @return the edit action
     */
    @Override
    public Action[] getActions(boolean b) {
        // The context menu offers only the ECFM3Z edit action, whatever the value of b.
        return new CallableSystemAction[]{
                    (CallableSystemAction) 
                    CallableSystemAction.get(EditECFM3ZAction.class)
                };
    }

    /**
     * @return the edit action
     */
    @Override
    public Action getPreferredAction() 
    {
        // The preferred action opens the same editor, taken from QuickPreferredSystemAction rather
        // than CallableSystemAction.
        return QuickPreferredSystemAction.get(EditECFM3ZAction.class);

    }
}
