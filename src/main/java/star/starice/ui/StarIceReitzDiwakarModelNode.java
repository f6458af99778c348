/*
 * Tree node for the Reitz-Diwakar model that offers one edit action, both as its only context-menu
 * entry and as its preferred action.
 */
package star.starice.ui;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.util.actions.CallableSystemAction;

import star.annotation.Internal;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.StarIceReitzDiwakarModel;
import star.starice.actions.EditReitzDiwakarAction;

/**
 * StarIceReitzDiwakarModelNode class to show the star ice model
 */
@Internal
public class StarIceReitzDiwakarModelNode extends ClientServerObjectNode {

  private StarIceReitzDiwakarModel _rdm = null;

  /**
   * Constructor
   */
  public StarIceReitzDiwakarModelNode(StarIceReitzDiwakarModel rdm) throws IntrospectionException {
    super(rdm);
    _rdm = rdm;
  }

  /**
   * Return actions
   */
  public Action[] getActions(boolean bool) {
    // A new single-element array is built on every call, holding the shared instance of the edit
    // action.
    return new CallableSystemAction[] {
      (CallableSystemAction) CallableSystemAction.get(EditReitzDiwakarAction.class)
    };
  }

  /**
   * Get preferred action for node
   */
  public Action getPreferredAction() {
    return QuickPreferredSystemAction.get(EditReitzDiwakarAction.class);
  }

}
