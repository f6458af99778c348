/*
 * Tree node for a StarIceFilterManager whose menu and preferred action both run
 * StarIceFilterEditAction, which looks up the manager itself instead of reading _filterMan.
 */
package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.annotation.Internal;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.StarIceFilterManager;
import star.starice.actions.StarIceFilterEditAction;

/**
 * A GUI interface for the Star-Ice Filter Manager that allows
 * the user to interact with the StarIceFilterManager class.
 */

@Internal
public class StarIceFilterManagerNode extends ClientServerObjectNode {
  private StarIceFilterManager _filterMan = null;

  public StarIceFilterManagerNode(StarIceFilterManager filterman) throws IntrospectionException {
    super(filterman);

    _filterMan  = filterman;
  }

  /**
   * ctxt is ignored; the returned array always holds exactly one action, the filter Edit action.
   */
  public Action[] getActions (boolean ctxt) {
    return new CallableSystemAction[]{

        CallableSystemAction.get(StarIceFilterEditAction.class),
    };
  }

  /**
   * The preferred action resolves to the same filter edit action through
   * QuickPreferredSystemAction.
   */
  public Action getPreferredAction(){
    return QuickPreferredSystemAction.get(StarIceFilterEditAction.class);
  }
}
