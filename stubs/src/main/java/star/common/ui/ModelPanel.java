package star.common.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;

/**
 * Stand-in for the host's model panel of a provider: it shows the provider's models in the panel
 * createModelSelectionPanel() gives, and tells its resize observers when it is rebuilt or a
 * model is selected there.
 */
public class ModelPanel extends JPanel {

  private final NeoSubject _resized = new NeoSubject();

  public ModelPanel() {
    super(new BorderLayout());
  }

  public ModelSelectionPanel createModelSelectionPanel() {
    return new ModelSelectionPanel();
  }

  public void addResizeObserver(NeoObserver observer) {
    _resized.addObserver(observer);
  }

  public void update(ModelProvider provider, boolean expand) {
    removeAll();
    ModelSelectionPanel models = createModelSelectionPanel();
    models.update(provider);
    models.addPropertyChangeListener("models", e -> _resized.notifyObservers(this));
    add(models);
    revalidate();
    _resized.notifyObservers(this);
  }
}
