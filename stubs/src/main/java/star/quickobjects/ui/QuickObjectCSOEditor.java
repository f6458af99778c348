package star.quickobjects.ui;

import java.awt.Component;

/**
 * Stand-in for the host's editor of one value of the quick objects being edited: a component
 * shown under a label in a physics bucket panel, whose value goes to the server on apply.
 */
public abstract class QuickObjectCSOEditor {

  private String _labelText;

  public abstract Component getEditorComponent();

  public abstract Object getEditorValue();

  public String getLabelText() {
    return _labelText;
  }

  public void setLabelText(String text) {
    _labelText = text;
  }

  /** Whether the bucket panel shows a label next to the editor. */
  public boolean addLabel() {
    return true;
  }

  /** Whether the value was edited since the panel was shown or applied. */
  public boolean valueChanged() {
    return false;
  }

  /** Sends the edited value through the setter; an editor with nothing to send sends nothing. */
  public void pushToServer(QOValueSetterBase valueSetter) {
  }

  /** Called when the edit panel is shown in its scene. */
  public void onOpening() {
  }

  /** Called when the edit panel closes. */
  public void onClosing() {
  }
}
