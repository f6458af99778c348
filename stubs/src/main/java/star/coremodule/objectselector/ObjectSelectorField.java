package star.coremodule.objectselector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

import star.coremodule.objectselector.ui.BasicObjectSelectorFieldUI;

/**
 * Stand-in for the host's object selector field: shows the chosen objects of its description and
 * lets the user choose again in a selector dialog (through its UI), which tells the selection
 * listeners. Setting the choice in code tells no one.
 */
public class ObjectSelectorField extends JComponent {

  private ModelDescriptor _descriptor;
  private List<Object> _selected = new ArrayList<>();

  public ObjectSelectorField() {
    updateUI();
  }

  public ObjectSelectorField(ModelDescriptor descriptor) {
    this();
    setModelDescriptor(descriptor);
  }

  public void updateUI() {
    setUI(new BasicObjectSelectorFieldUI());
  }

  public ModelDescriptor getModelDescriptor() {
    return _descriptor;
  }

  /** Takes the description, and its first choice as the choice. */
  public void setModelDescriptor(ModelDescriptor descriptor) {
    _descriptor = descriptor;
    setSelected(descriptor.getSelected());
  }

  public void setCompact(boolean compact) {
    // the stand-in field has one look
  }

  public List<Object> getSelected() {
    return new ArrayList<>(_selected);
  }

  public void setSelected(Collection<?> selected) {
    List<Object> old = _selected;
    _selected = new ArrayList<>(selected);
    firePropertyChange("selected", old, getSelected());
  }

  /** The chosen objects, typed. */
  @SuppressWarnings("unchecked")
  public <T> Collection<T> getSelectedInstances() {
    return (Collection<T>) (Collection<?>) getSelected();
  }

  public void addSelectionListener(SelectionListener l) {
    listenerList.add(SelectionListener.class, l);
  }

  /** Tells the selection listeners of a choice the user made. */
  public void fireSelectionChanged() {
    for (SelectionListener l : listenerList.getListeners(SelectionListener.class)) {
      l.selectionChanged(new SelectionEvent(this));
    }
  }
}
