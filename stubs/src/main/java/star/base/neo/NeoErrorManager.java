package star.base.neo;

import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Stand-in for the host's error manager: tells the user of an error, on stderr and, where there is
 * a screen, in an error dialog that does not block the caller.
 */
public class NeoErrorManager {

  private static final NeoErrorManager SINGLETON = new NeoErrorManager();

  public static NeoErrorManager getSingleton() {
    return SINGLETON;
  }

  public void notify(Throwable t) {
    System.err.println("[error] " + t.getMessage());
    if (!GraphicsEnvironment.isHeadless()) {
      JDialog dialog = new JOptionPane(t.getMessage(), JOptionPane.ERROR_MESSAGE).createDialog("Error");
      dialog.setModal(false);
      dialog.setVisible(true);
    }
  }
}
