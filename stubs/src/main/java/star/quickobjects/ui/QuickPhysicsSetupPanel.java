package star.quickobjects.ui;

import javax.swing.JPanel;

import star.coremodule.SimulationProcessObject;
import star.quickobjects.QuickPhysicsManager;

/**
 * Stand-in for the host's panel that sets up a quick physics manager's physics: made for its
 * manager, it makes its content at once (what the subclass's makePanel shows).
 */
public class QuickPhysicsSetupPanel extends JPanel {

  private final QuickPhysicsManager _manager;

  public QuickPhysicsSetupPanel(QuickPhysicsManager manager) {
    _manager = manager;
    makePanel();
  }

  public void makePanel() {
  }

  public QuickPhysicsManager getQuickPhysicsManager() {
    return _manager;
  }

  public SimulationProcessObject getSimulationProcessObject() {
    return _manager.getSimulation().getSimulationProcessObject();
  }
}
