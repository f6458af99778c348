/*
 * Model panel that clears the simulation view's selection when it is built. It supplies a
 * StarIceModelSelectionPanel, so its model list follows the StarIce rules for hiding models.
 */
package star.starice.ui;

import star.common.Simulation;
import star.common.ui.ModelPanel;
import star.common.ui.ModelSelectionPanel;
import star.common.ui.SimulationProcessNode;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.ui.SimulationView;

/**
 * StarIceModelPanel
 */ 
public class StarIceModelPanel extends ModelPanel
{
    /**
     * Constructor
     */
    public StarIceModelPanel(Simulation sim) {
        SimulationProcessNode node = SimulationProcessNodeManager.getSingleton().getSimulationNode(sim);
        SimulationView simView = node.getSimulationView();
        simView.deselectAll();
    }

    @Override
    public ModelSelectionPanel createModelSelectionPanel() {
        return new StarIceModelSelectionPanel();
    }
}
