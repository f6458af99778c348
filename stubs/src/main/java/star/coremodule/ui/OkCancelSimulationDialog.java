package star.coremodule.ui;

import java.awt.Component;

import star.coremodule.SimulationProcessObject;

/**
 * Stand-in for the host's OK/Cancel dialog around a simulation panel: its content is the panel
 * createPanel() gives, updated for the simulation; OK calls that panel's onApply(), Cancel its
 * onClose().
 */
public abstract class OkCancelSimulationDialog extends OkCancelDialog {

  private SimulationPanel _panel;

  protected abstract SimulationPanel createPanel();

  protected Component getContent(SimulationProcessObject spo) {
    _panel = createPanel();
    _panel.update(spo);
    return _panel;
  }

  protected void onOk() {
    _panel.onApply();
  }

  protected void onCancel() {
    _panel.onClose();
  }
}
