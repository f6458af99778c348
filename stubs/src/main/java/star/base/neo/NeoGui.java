package star.base.neo;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.VerticalLayout;

/**
 * Stand-in for the host's layout helpers. A group-layout panel lays its rows out with Swing's
 * GroupLayout: the components of a row sit side by side, column i of every row is aligned, a row
 * of one component spans the panel, and hidden components leave no room.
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
}
