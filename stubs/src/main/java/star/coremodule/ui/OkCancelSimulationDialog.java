package star.coremodule.ui;

import java.awt.Component;

import star.coremodule.SimulationProcessObject;

/**
 * Stand-in for the host's OK/Cancel dialog around a simulation panel: its content is the panel
 * createPanel() gives, updated for the simulation; OK calls the panel's onApply(), Cancel its
 * onClose().
 */
public abstract class OkCancelSimulationDialog extends OkCancelDialog {

  protected abstract SimulationPanel createPanel();

  protected Component getContent(SimulationProcessObject spo) {
    SimulationPanel panel = createPanel();
    panel.update(spo);
    return panel;
  }

  protected void onOk() {
    createPanel().onApply();
  }

  protected void onCancel() {
    createPanel().onClose();
  }
}
