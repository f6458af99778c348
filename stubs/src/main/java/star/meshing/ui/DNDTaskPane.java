package star.meshing.ui;

import org.jdesktop.swingx.JXTaskPane;

/**
 * Stand-in for the host's collapsible task pane of the meshing panels: a SwingX task pane that
 * names the key its state is kept under (here nothing is kept).
 */
public class DNDTaskPane extends JXTaskPane {

  public String getPersistenceKey() {
    return getClass().getName();
  }
}
