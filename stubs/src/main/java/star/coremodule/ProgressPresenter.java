package star.coremodule;

import javax.swing.JPanel;

/**
 * Stand-in for the host's presenter of a simulation's progress: it holds the panel the progress
 * shows in, which a window may place (panels set the wait cursor over the panel's parent).
 */
public class ProgressPresenter {

  private final JPanel _panel = new JPanel();

  public JPanel getProgressPanel() {
    return _panel;
  }
}
