package star.quickobjects.actions;

/**
 * Stand-in for the host's action that edits a quick mesh operation; the subclass opens its panel.
 */
public abstract class EditQuickMeshOperationAction extends QuickManagerAction {
}
