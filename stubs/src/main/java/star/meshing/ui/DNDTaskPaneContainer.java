package star.meshing.ui;

import org.jdesktop.swingx.JXTaskPaneContainer;

/**
 * Stand-in for the host's container of task panes: a SwingX task pane container (panes top to
 * bottom, in its vertical layout).
 */
public class DNDTaskPaneContainer extends JXTaskPaneContainer {

  public void addTaskPane(DNDTaskPane pane) {
    add(pane);
  }

  /** Puts the pane at the index, counted from the top. */
  public void addTaskPane(DNDTaskPane pane, int index) {
    add(pane, index);
  }
}
