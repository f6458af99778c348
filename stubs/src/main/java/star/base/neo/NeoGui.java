package star.base.neo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jdesktop.swingx.VerticalLayout;

/**
 * Stand-in for the host's layout helpers. A group-layout panel lays its rows out with Swing's
 * GroupLayout: the components of a row sit side by side, column i of every row is aligned, a row
 * of one component spans the panel, and hidden components leave no room. Messages are Swing's
 * modal message dialogs.
 */
public class NeoGui {

  private static final int RELATED_GAP = 6;

  public static JPanel createGroupLayoutPanel(List<List<? extends Component>> rows, int hgap, int vgap) {
    JPanel panel = new JPanel();
    layOut(panel, rows, hgap, vgap);
    return panel;
  }

  public static JPanel createGroupLayoutPanel(List<List<? extends Component>> rows, int gap) {
    return createGroupLayoutPanel(rows, gap, gap);
  }

  /** Replaces the panel's content by the rows. */
  public static void applyGroupLayoutTo(Container panel, List<List<? extends Component>> rows, int gap) {
    panel.removeAll();
    layOut(panel, rows, gap, gap);
  }

  private static void layOut(Container panel, List<List<? extends Component>> rows, int hgap, int vgap) {
    GroupLayout layout = new GroupLayout(panel);
    panel.setLayout(layout);
    int columns = 0;
    for (List<? extends Component> row : rows) {
      columns = Math.max(columns, row.size());
    }
    GroupLayout.ParallelGroup horizontal = layout.createParallelGroup();
    GroupLayout.SequentialGroup grid = layout.createSequentialGroup();
    GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
    for (int c = 0; c < columns; c++) {
      GroupLayout.ParallelGroup column = layout.createParallelGroup();
      for (List<? extends Component> row : rows) {
        if (row.size() > 1 && c < row.size() && row.get(c) != null) {
          column.addComponent(row.get(c));
        }
      }
      grid.addGap(c > 0 ? hgap : 0).addGroup(column);
    }
    horizontal.addGroup(grid);
    for (int r = 0; r < rows.size(); r++) {
      GroupLayout.ParallelGroup line = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
      for (Component c : rows.get(r)) {
        if (c != null) {
          line.addComponent(c);
        }
      }
      if (rows.get(r).size() == 1 && rows.get(r).get(0) != null) {
        horizontal.addComponent(rows.get(r).get(0));
      }
      vertical.addGap(r > 0 ? vgap : 0).addGroup(line);
    }
    layout.setHorizontalGroup(horizontal);
    layout.setVerticalGroup(vertical);
  }

  /** Lays the panel's children out one below the other, the gap apart. */
  public static void setVerticalLayout(JPanel panel, int gap) {
    panel.setLayout(new VerticalLayout(gap));
  }

  public static Component relatedVerticalStrut() {
    return Box.createVerticalStrut(RELATED_GAP);
  }

  /** A label with the text, labelling the component. */
  public static JLabel createLabeledComponent(String text, Component component) {
    JLabel label = new JLabel(text);
    label.setLabelFor(component);
    return label;
  }

  /** A panel that lays its children out side by side. */
  public static JPanel createHorizontalBoxPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    return panel;
  }

  public static Border createTitledBorder(String title) {
    return BorderFactory.createTitledBorder(title);
  }

  /** Shows the message in a modal dialog with the title, over the parent (or centred). */
  public static void showMessageDialog(String title, String message, Component parent) {
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
  }

  /** Shows the wait cursor over the component (when there is one), or the usual one again. */
  public static void setWaitCursor(Component component, boolean wait) {
    if (component != null) {
      component.setCursor(wait ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null);
    }
  }
}
