package star.quickobjects.actions;

/**
 * Stand-in for the host's action on the quick manager as a whole.
 */
public abstract class QuickManagerAction extends QuickManagerActionBase {
}
