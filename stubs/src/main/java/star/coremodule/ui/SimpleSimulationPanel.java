package star.coremodule.ui;

/**
 * Stand-in for the host's plain simulation panel.
 */
public abstract class SimpleSimulationPanel extends SimulationPanel {
}
