package star.quickobjects.actions;

/**
 * Stand-in for the host's action that edits a quick manager's solver settings; the subclass opens
 * its panel.
 */
public abstract class SetupSolverSettingsAction extends QuickManagerAction {
}
