package star.common.ui;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import star.base.neo.StringVector;
import star.common.ModelManager;
import star.locale.Localizer;
import star.locale.annotation.StarBean;

/**
 * Stand-in for the host's panel that selects a provider's models: one check box for each model
 * the server says the provider offers, ticked for the models it holds, unless hideEnabledModel()
 * hides it. Ticking a box enables the model (ModelManager.enable, a macro call), unticking disables
 * it; the panel then shows the provider again and tells its "models" listeners.
 */
public class ModelSelectionPanel extends JPanel {

  public ModelSelectionPanel() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }

  public boolean hideEnabledModel(ModelProvider provider, String fullModelName) {
    return false;
  }

  /** Shows the models the provider offers. */
  public void update(ModelProvider provider) {
    removeAll();
    ModelManager models = provider.getModelManager();
    StringVector offered = (StringVector) models.execute("GetAvailableModels").get("Models");
    for (String name : offered) {
      if (!hideEnabledModel(provider, name)) {
        Class<?> cls = classNamed(name);
        StarBean bean = cls.getAnnotation(StarBean.class);
        JCheckBox box = new JCheckBox(bean == null ? cls.getSimpleName() : Localizer.brand(bean.display()),
          models.has(cls) != null);
        box.addActionListener(e -> {
          if (box.isSelected()) {
            models.enable(cls);
          } else {
            models.disable(cls);
          }
          update(provider);
          firePropertyChange("models", false, true);
        });
        add(box);
      }
    }
    revalidate();
    repaint();
  }

  private static Class<?> classNamed(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException(name, e);
    }
  }
}
