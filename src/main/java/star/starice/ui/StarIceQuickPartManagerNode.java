/*
 * Builds the right-click menu for the in-cylinder quick part manager's tree node. New-quick-part
 * actions from the engine come first, then a null separator if there were any, then fixed
 * replace-geometry, injector and ignitor actions. The list is then filtered so quick-manager
 * actions and the replace-geometry action appear only when they report themselves valid, while
 * other entries, including the separator, are always kept.
 */
package star.starice.ui;

import java.beans.IntrospectionException;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.Action;

import org.openide.util.actions.SystemAction;

import star.quickobjects.actions.QuickManagerAction;
import star.quickobjects.actions.QuickManagerActionBase;
import star.quickobjects.ui.QuickPartManagerNode;
import star.starice.StarIceQuickPartManager;
import star.starice.actions.CreateIgnitorAction;
import star.starice.actions.CreateInjectorAction;
import star.starice.actions.ReplaceEngineGeometryAction;

/** Class to set up the StarIceQuickPartManagerNode */
public class StarIceQuickPartManagerNode extends QuickPartManagerNode {

  /** Constructor */
  public StarIceQuickPartManagerNode(StarIceQuickPartManager manager)
  throws IntrospectionException {
    super(manager);
  }

  /** Return the actions for the QuickPartManagerNode
   *        adding custom actions where necessary
   */
  public Action[] getActions(boolean b) {
    LinkedList<Action> allActions = new LinkedList<>();

    // First get the new quick part actions
    Vector<QuickManagerAction> newPartActions = getQuickPartManager().getQuickManager().getNewQuickPartActions(false);
    // The double cast through the raw Vector reinterprets the action list so setSceneAction can be
    // called on each element.
    for (QuickManagerActionBase action: (Vector<QuickManagerActionBase>) (Vector) newPartActions)
      action.setSceneAction(false);

    if (!newPartActions.isEmpty() ) {
      for (Action action: (Vector<Action>) (Vector) newPartActions) allActions.add(action);
      // The null entry acts as a menu separator and is kept by the else branch of the filter
      // below.
      allActions.add(null);
    }
    allActions.add(SystemAction.get(ReplaceEngineGeometryAction.class));
    allActions.add(SystemAction.get(CreateInjectorAction.class));
    allActions.add(SystemAction.get(CreateIgnitorAction.class));

    Vector<Action> validActions = new Vector<Action>();
    for (Action action: allActions) {
      if (action instanceof QuickManagerActionBase) {
        QuickManagerActionBase qmab = (QuickManagerActionBase) action;
        if (qmab.isValid()) validActions.add(action);
      }
      else if (action instanceof ReplaceEngineGeometryAction) {
        ReplaceEngineGeometryAction rega = (ReplaceEngineGeometryAction) action;
        if (rega.isValid()) validActions.add(action);
      }
      else {
        validActions.add(action);
      }
    }
    Action [] acts = new Action[validActions.size()];
    // The array is sized exactly, so toArray fills and returns it.
    return validActions.toArray(acts);
  }


}
