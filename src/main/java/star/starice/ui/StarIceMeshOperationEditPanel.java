/*
 * Builds the editing panel for a StarIce mesh operation by hiding the generic base-class panes and
 * putting StarIce-specific panes in their place. The constructor first creates every pane, each
 * bound to the same operation and to this panel, and only then calls makeStarIceMeshingPanel,
 * which needs those panes to add them. That method checks whether any leaf part uses a
 * sector-cylinder definition, and the answer decides which panes are shown and in what order.
 * onApply sends each pane's values back to the operation.
 */
package star.starice.ui;

import star.common.ui.SimulationProcessNode;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.ui.SimulationView;
import star.quickobjects.QuickPart;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.ui.QuickEditBaseSizePane;
import star.quickobjects.ui.QuickEditMinimumSizePane;
import star.quickobjects.ui.QuickEditPrismValuesPane;
import star.quickobjects.ui.QuickMeshOperationEditPanel;
import star.starice.SectorCylinderDefinition;
import star.starice.StarIceMeshOperation;

public class StarIceMeshOperationEditPanel extends QuickMeshOperationEditPanel
{
    /**
     * Kept as the StarIce subtype so the panes receive a StarIceMeshOperation and not just the
     * base operation type.
     */
    protected StarIceMeshOperation _operation = null;
    private StarIceEditBaseSizePane _starIceBaseSizePane = null;
    private StarIceEditMinimumSizePane _starIceMinimumSizePane = null;
    private StarIceEditSharpEdgeAnglePane _starIceEditSharpEdgeAnglePane = null;
    private StarIceEditPrismValuesPane _starIcePrismValuesPane = null;
    private StarIceExtrusionPane _extrusionLayerPane = null;
    private StarIceEngineRemeshCriteriaPane _starIceEngineRemeshCriteriaPane = null;
    private InCylinderSectorNumLayersPane _sectorNumLayersPane = null;

    public StarIceMeshOperationEditPanel(StarIceMeshOperation operation)
    {
        super(operation);
        
        _operation = operation;

        // Every pane must exist before makeStarIceMeshingPanel runs, because that method adds them
        // to the container and would otherwise add null.
        _sectorNumLayersPane = new InCylinderSectorNumLayersPane(_operation, this);
        _starIceBaseSizePane=new StarIceEditBaseSizePane(_operation,this);
        _starIceMinimumSizePane=new StarIceEditMinimumSizePane(_operation,this);
        _starIceEditSharpEdgeAnglePane = new StarIceEditSharpEdgeAnglePane(_operation,this);
        _starIcePrismValuesPane = new StarIceEditPrismValuesPane(_operation,this);
        _extrusionLayerPane = new StarIceExtrusionPane(_operation,this);
        _starIceEngineRemeshCriteriaPane=new StarIceEngineRemeshCriteriaPane(_operation, this);

        makeStarIceMeshingPanel();

        // Clears any selection in this simulation's view when the panel opens; this assumes the
        // process-node manager has a node for the simulation.
        SimulationProcessNode node = SimulationProcessNodeManager.getSingleton().getSimulationNode(operation.getSimulation());
        SimulationView simView = node.getSimulationView();
        simView.deselectAll();
    }
        
    public void makeStarIceMeshingPanel()
    {
        // The base panes are hidden so that the StarIce versions added below are the only size and
        // prism controls on screen.
        setVisibleAutoComputeCheckBox(false);
        setVisibleBaseSizePane(false);
        setVisibleMinimumSizePane(false);
        setVisibleMeshRefinementPane(false);
        setVisiblePrismValuesPane(false);

        boolean hasSector = false;
        // Goes through the leaf quick parts of the manager two levels above the operation and
        // stops at the first part whose definition is a SectorCylinderDefinition.
        for (QuickPart qp : _operation.getManager().getManager().getQuickPartManager().getLeafQuickParts()) {
            if (qp instanceof QuickPartWithDefinition) {
                QuickPartWithDefinition qpwd = (QuickPartWithDefinition) qp;
                if ((Object) qpwd.getPartDef() instanceof SectorCylinderDefinition) {
                    hasSector = true;
                    break;
                }
            }
        }

        // idx grows by one with each pane added, so panes keep a fixed order. With a sector part,
        // the sector pane goes at 0, base size at 1 and remesh criteria at 5. Without one, base
        // size goes at 0, extrusion at 4 and remesh criteria at 5.
        int idx = 0;
        if (hasSector) getTaskPaneContainer().addTaskPane(_sectorNumLayersPane,idx++);
        getTaskPaneContainer().addTaskPane(_starIceBaseSizePane,idx++);
        getTaskPaneContainer().addTaskPane(_starIceMinimumSizePane,idx++);
        getTaskPaneContainer().addTaskPane(_starIceEditSharpEdgeAnglePane,idx++);
        getTaskPaneContainer().addTaskPane(_starIcePrismValuesPane,idx++);
        // sector meshes have no extrusion option
        if (!hasSector) getTaskPaneContainer().addTaskPane(_extrusionLayerPane,idx++);
        getTaskPaneContainer().addTaskPane(_starIceEngineRemeshCriteriaPane, idx++);
    }
    
    /**
     * These getters return the StarIce panes under their base pane types, and onApply reaches them
     * through these getters.
     */
    public QuickEditBaseSizePane getBaseSizePane(){
        return _starIceBaseSizePane;
    }
    
    public QuickEditMinimumSizePane getMinimumSizePane(){
        return _starIceMinimumSizePane;
    }
    
    public QuickEditPrismValuesPane getPrismsPane(){
        return _starIcePrismValuesPane;
    }

    /**
     * The Apply button is disabled first, then every pane pushes its values in a fixed order. This
     * includes the sector and extrusion panes even when makeStarIceMeshingPanel did not add them
     * to the container.
     */
    @Override
    public void onApply()
    {
        // Disable the Apply button
        enableApplyButton(false);
        _sectorNumLayersPane.onApply();
        getBaseSizePane().pushBaseSize();
        getMinimumSizePane().pushMinimumSize();
        getPrismsPane().pushPrismSettings();
        _extrusionLayerPane.pushExtrusion();
        _starIceEditSharpEdgeAnglePane.onApply();
        _starIceEngineRemeshCriteriaPane.pushCriteria();
    }
}
