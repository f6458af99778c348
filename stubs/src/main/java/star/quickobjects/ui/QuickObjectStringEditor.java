package star.quickobjects.ui;

import java.awt.Component;

import javax.swing.JLabel;

/**
 * Stand-in for the host's editor that only shows a text (e.g. why no editor could be made).
 */
public class QuickObjectStringEditor extends QuickObjectCSOEditor {

  private final JLabel _label = new JLabel();

  public void setText(String text) {
    _label.setText(text);
  }

  @Override
  public Component getEditorComponent() {
    return _label;
  }

  @Override
  public Object getEditorValue() {
    return _label.getText();
  }
}
