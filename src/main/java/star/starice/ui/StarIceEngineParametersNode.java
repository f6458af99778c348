/*
 * Tree node for StarIceEngineParameters whose context menu and preferred action both open
 * EditEngineParametersAction.
 */
package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.annotation.Internal;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.StarIceEngineParameters;
import star.starice.actions.EditEngineParametersAction;

@Internal
public class StarIceEngineParametersNode extends ClientServerObjectNode 
{
  private StarIceEngineParameters _ep = null;

  public StarIceEngineParametersNode(StarIceEngineParameters ep) throws IntrospectionException 
  {
    super(ep);

    _ep = ep;
  }

  /**
   * ctxt is ignored; the menu always holds the single Edit action, obtained through
   * CallableSystemAction.get.
   */
  public Action[] getActions (boolean ctxt) {
    return new CallableSystemAction[]{

        CallableSystemAction.get(EditEngineParametersAction.class),
    };
  } 

  /**
   * The preferred action is the same Edit action, obtained through QuickPreferredSystemAction
   * instead of the menu path.
   */
  public Action getPreferredAction(){
    return QuickPreferredSystemAction.get(EditEngineParametersAction.class);
  }
}
