package star.quickobjects.ui;

import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.QuickMeshOperation;

/**
 * Stand-in for the host's pane of a mesh operation's prism layers: their thickness, the
 * operation's "PrismLayerThickness", relative to the base size or absolute (see
 * RelativeSizePane).
 */
public class QuickEditPrismValuesPane extends RelativeSizePane {

  @StarField("Prism Layers")
  private static final String PRISM_LAYERS = Localizer.getField("PRISM_LAYERS");

  public QuickEditPrismValuesPane(QuickMeshOperation operation, QuickMeshOperationEditPanel panel) {
    super(operation, panel, PRISM_LAYERS, "PrismLayerThickness");
  }

  public void pushPrismSettings() {
    push();
  }
}
