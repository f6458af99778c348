package star.quickobjects.actions;

import org.openide.util.actions.CallableSystemAction;

/**
 * Stand-in for the host's preferred (double-click) action of quick objects' nodes. Here it adds
 * nothing: a node's preferred action is the shared instance SystemAction.get answers.
 */
public abstract class QuickPreferredSystemAction extends CallableSystemAction {
}
