/*
 * Opens the dialog that creates the engine's cylinder and valve quick parts. setEnabled lets the
 * action turn on only while the engine has no leaf quick parts, bringing the quick scene forward
 * first. isValid rejects the action once a construction object uses an imported 2D curve
 * definition. performAction brings the quick scene to the front and passes the current scene to an
 * EngineQuickPartsCreationDialog.
 */
package star.starice.actions;

import star.locale.annotation.StarAction;
import star.quickobjects.ConstructionObject;
import star.quickobjects.actions.QuickManagerAction;
import star.starice.Imported2DCurveSheetBodyDefinition;
import star.starice.StarIceEngine;
import star.starice.ui.EngineQuickPartsCreationDialog;
import star.vis.Scene;

@StarAction(display = "Create Cylinder and Valves")
public class SetupEngineQuickPartsAction extends QuickManagerAction {

    @Override
    public void setEnabled(boolean enabled) {
        // A disable request leaves the action disabled either way.
        if (!enabled) {
            super.setEnabled(enabled);
            super.setEnabled(false);
        } else {
            StarIceEngine engine = getSimulationProcessObject().getSimulation().get(StarIceEngine.class);

            // Any existing leaf quick part, even a single cylinder, keeps the action off and skips
            // bringing the scene forward.
            if (!engine.getQuickPartManager().getLeafQuickParts().isEmpty()) {
                super.setEnabled(false);
                return;
            }

            popQuickSceneToFront();
            super.setEnabled(enabled);
        }
    }

    @Override
    public boolean isValid() {
        StarIceEngine engine = getSimulationProcessObject().getSimulation().get(StarIceEngine.class);

        // not valid once a construction object is based on an imported 2D curve
        for (ConstructionObject co : engine.getConstructionObjectManager().getObjects()) {
            if (co.getDefinition() instanceof Imported2DCurveSheetBodyDefinition) {
                return false;
            }
        }

        return true;
    }

    public void performAction() {
        // Runs before getCurrentScene, so the scene handed to the dialog is read after the quick
        // scene has been brought forward.
        popQuickSceneToFront();
        Scene scene = getCurrentScene();

        EngineQuickPartsCreationDialog dialog = new EngineQuickPartsCreationDialog();
        dialog.setScene(scene);
        dialog.show(getSimulationProcessObject());
    }

}
