/*
 * Merges the liquid film model's shell regions into one. The action is offered only when an
 * InCylinderLiquidFilmModel is in the lookup and reports multiple shell regions. performAction
 * does nothing if the model is absent.
 */
package star.starice.actions;

import star.locale.annotation.StarAction;
import star.quickobjects.actions.QuickManagerAction;
import star.starice.InCylinderLiquidFilmModel;

@StarAction(display = "Convert To Single Shell Region")
public class ConvertToSingleShellRegionAction extends QuickManagerAction {

  @Override
  public boolean isValid() {
    InCylinderLiquidFilmModel lfModel = (InCylinderLiquidFilmModel) lookupObject(InCylinderLiquidFilmModel.class);

    if (lfModel != null) {
      return lfModel.hasMultipleShellRegions();
    } else {
      return false;
    }
  }

  @Override
  public void performAction() {
    InCylinderLiquidFilmModel lfModel = (InCylinderLiquidFilmModel) lookupObject(InCylinderLiquidFilmModel.class);

    if (lfModel != null) {
      lfModel.convertToSingleShellRegion();
    }
  }
}
