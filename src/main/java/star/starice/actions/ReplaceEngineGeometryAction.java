/*
 * Replaces the cylinder and valve geometry of a StarICE engine with a CAD file chosen through the
 * inherited CAD import action. isValid allows this only when three conditions hold: the engine's
 * view is not displaced by a different active view, exactly one cylinder part carries geometry,
 * and no construction object has been transferred yet. fileSelected then runs an operation inside
 * a simulation lock that calls replaceEngineGeometry with the path and two import options.
 */
package star.starice.actions;

import java.io.File;

import star.common.ui.RootProcessNode;
import star.common.ui.RootProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarOperation;
import star.quickobjects.ConstructionObject;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.actions.ImportCadIntoConstructionAction;
import star.starice.MorphMapCylinderDefinition;
import star.starice.StarIceEngine;

@StarAction(display = "Replace Cylinder and Valves Geometry")
public class ReplaceEngineGeometryAction extends ImportCadIntoConstructionAction {
    public boolean isValid() {
        StarIceEngine engine = StarIceEngine.getManager(getSimulationProcessObject().getSimulation());

        RootProcessNode node = RootProcessNodeManager.getSingleton().getRootProcessNode(getRootProcessObject().getRootObject());
        // Fails when a root process node and an engine both exist, the engine manager node has a
        // multi-view description, and the active description is a different object. The comparison
        // is by reference, so an equal but distinct description also fails.
        if (null != node && engine != null && node.getActiveMultiViewDescription() != engine.getManagerNode().getMultiViewDescription() && engine.getManagerNode().getMultiViewDescription() != null)
        {
            return false;
        }

        // Without an engine, the cylinder and transfer checks are skipped and the action stays
        // valid.
        if (engine != null) {
            // check that there is only 1 cylinder
            int numCylinders = 0;

            // Counts leaf quick parts whose definition is a MorphMapCylinderDefinition and that
            // already carry geometry parts; cylinders without geometry are not counted.
            for (QuickPart qp : engine.getQuickPartManager().getLeafQuickParts()) {
                if (qp instanceof QuickPartWithDefinition) {
                    QuickPartWithDefinition qpwd = (QuickPartWithDefinition) qp;
                    if (qpwd.getPartDef() instanceof MorphMapCylinderDefinition) {
                        if (!qpwd.getGeometryParts().isEmpty())
                            numCylinders++;
                    }
                }
            }

            // Zero and two both reject; for example, a second cylinder with geometry gives a count
            // of 2 and the action is invalid.
            if (numCylinders != 1)
                return false;

            // check if parts were already transferred
            for (ConstructionObject cobj : engine.getConstructionObjectManager().getConstructionObjects()) {
                if (cobj.isTransferred())
                    return false;
            }

        }

        return true;
    }

    protected void fileSelected(File selectedFile) {
        new ReplaceEngineGeometryOperation(getSimulationProcessObject(), selectedFile.getPath()).execute();
    }

    @StarOperation(title = "Replace Engine Geometry")
    private class ReplaceEngineGeometryOperation extends SimulationLockOperation {
        private String _filename;

        public ReplaceEngineGeometryOperation(SimulationProcessObject simObj, String filename) {
            super(simObj);
            _filename = filename;
        }

        protected void performAction() {
            StarIceEngine engine = StarIceEngine.getManager(getSimulationProcessObject().getSimulation());
            // The repair-body and remove-redundant-topology flags come from the two checkbox
            // fields inherited from the CAD import action.
            engine.replaceEngineGeometry(_filename, _repairBodyCheck.isSelected(),
                    _removeRedundantTopology.isSelected());
        }
    }

}
