package star.quickobjects.actions;

/**
 * Stand-in for the host's action on the selected quick part (or other quick object).
 */
public abstract class QuickPartAction extends QuickManagerActionBase {
}
