package star.coremodule.ui;

import javax.swing.JPanel;

import star.coremodule.SimulationProcessObject;

/**
 * Stand-in for the host's panel of a simulation dialog: update() builds it for the simulation
 * (a subclass's; the stand-in's own has nothing to build), onApply() and onClose() act on OK and
 * Cancel.
 */
public abstract class SimulationPanel extends JPanel {

  public void update(SimulationProcessObject spo) {
  }

  public void onApply() {
  }

  public void onClose() {
  }
}
