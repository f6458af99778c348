package star.coremodule.objectselector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import star.base.neo.ClientServerObject;

/**
 * Stand-in for the host's object selector: a Swing list of a description's candidates (by name),
 * one or many to choose as the description says, with the given objects chosen at first.
 */
public class ObjectSelector extends JPanel {

  private final JList<Object> _list = new JList<>();

  public ObjectSelector(ModelDescriptor descriptor) {
    this(descriptor, descriptor.getSelected());
  }

  public ObjectSelector(ModelDescriptor descriptor, Collection<?> chosen) {
    super(new BorderLayout());
    _list.setCellRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList<?> l, Object v, int i, boolean s, boolean f) {
        return super.getListCellRendererComponent(l, nameOf(v), i, s, f);
      }
    });
    showCandidates(descriptor, chosen);
    add(new JScrollPane(_list));
  }

  /** Shows the candidates of another description, with its objects chosen at first. */
  public void setModelDescriptor(ModelDescriptor descriptor) {
    showCandidates(descriptor, descriptor.getSelected());
  }

  private void showCandidates(ModelDescriptor descriptor, Collection<?> chosen) {
    List<Object> candidates = descriptor.getCandidates();
    _list.setListData(candidates.toArray());
    _list.setSelectionMode(descriptor.getSelectionType() == ModelDescriptor.SelectionType.SingleRequired
      ? ListSelectionModel.SINGLE_SELECTION : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    for (Object o : chosen) {
      int i = candidates.indexOf(o);
      _list.addSelectionInterval(i, i);
    }
  }

  public List<Object> getSelected() {
    return new ArrayList<>(_list.getSelectedValuesList());
  }

  /** An object's name as selectors show it. */
  public static String nameOf(Object o) {
    return o instanceof ClientServerObject ? ((ClientServerObject) o).getPresentationName() : String.valueOf(o);
  }
}
