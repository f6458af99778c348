package star.quickobjects.ui;

import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickMeshOperation;

/**
 * Stand-in for the host's pane of a mesh operation's minimum size: the operation's "MinimumSize",
 * relative to the base size or absolute (see RelativeSizePane).
 */
public class QuickEditMinimumSizePane extends RelativeSizePane {

  @StarField("Minimum Size")
  private static final String MINIMUM_SIZE = Localizer.getField("MINIMUM_SIZE");

  public QuickEditMinimumSizePane(QuickMeshOperation operation, QuickMeshOperationEditPanel panel) {
    super(operation, panel, MINIMUM_SIZE, "MinimumSize");
  }

  public void pushMinimumSize() {
    push();
  }
}
