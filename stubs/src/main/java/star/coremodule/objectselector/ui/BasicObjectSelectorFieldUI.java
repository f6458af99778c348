package star.coremodule.objectselector.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.plaf.ComponentUI;

import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.ObjectSelector;
import star.coremodule.objectselector.ObjectSelectorField;

/**
 * Stand-in for the host's look of an object selector field: the names of the chosen objects and a
 * button that opens the selector in a modal OK/Cancel dialog; OK makes its choice the field's.
 */
public class BasicObjectSelectorFieldUI extends ComponentUI {

  private ObjectSelectorField _field;
  private final JLabel _names = new JLabel();

  public void installUI(JComponent c) {
    _field = (ObjectSelectorField) c;
    c.removeAll();
    c.setLayout(new BorderLayout());
    c.add(_names, BorderLayout.CENTER);
    JButton choose = new JButton("...");
    choose.addActionListener(e -> showDialog(_field.getModelDescriptor()));
    c.add(choose, BorderLayout.EAST);
    c.addPropertyChangeListener("selected", e -> showNames());
    showNames();
  }

  private void showNames() {
    List<String> names = new ArrayList<>();
    for (Object o : _field.getSelected()) {
      names.add(ObjectSelector.nameOf(o));
    }
    _names.setText(String.join(", ", names));
  }

  protected boolean showDialog(ModelDescriptor descriptor) {
    ObjectSelector selector = new ObjectSelector(descriptor, _field.getSelected());
    boolean ok = JOptionPane.showConfirmDialog(_field, selector, "Select", JOptionPane.OK_CANCEL_OPTION)
      == JOptionPane.OK_OPTION;
    if (ok) {
      _field.setSelected(selector.getSelected());
      _field.fireSelectionChanged();
    }
    return ok;
  }
}
