package star.common.ui;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.common.Model;

/**
 * Stand-in for the host's panel of the models a provider holds: one line a model, unless
 * hideEnabledModel() hides it.
 */
public class ModelSelectionPanel extends JPanel {

  public ModelSelectionPanel() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }

  public boolean hideEnabledModel(ModelProvider provider, String fullModelName) {
    return false;
  }

  /** Shows the provider's models. */
  public void update(ModelProvider provider) {
    removeAll();
    for (Model m : provider.getModelManager().getObjects()) {
      if (!hideEnabledModel(provider, m.getClass().getName())) {
        add(new JLabel(m.getPresentationName()));
      }
    }
    revalidate();
  }
}
