package star.coremodule.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.openide.explorer.ExplorerManager;

/**
 * Stand-in for the host's explorer panel: a panel with a NetBeans explorer manager, which the tree
 * views placed in it show.
 */
public class StarExplorerPanel extends JPanel implements ExplorerManager.Provider {

  private final ExplorerManager _manager = new ExplorerManager();

  public StarExplorerPanel() {
    super(new BorderLayout());
  }

  public ExplorerManager getExplorerManager() {
    return _manager;
  }
}
