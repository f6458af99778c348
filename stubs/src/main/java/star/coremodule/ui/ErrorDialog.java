package star.coremodule.ui;

import javax.swing.JOptionPane;

/**
 * Stand-in for the host's error dialog: show() shows the message in a modal Swing error dialog.
 */
public class ErrorDialog {

  private final String _message;

  public ErrorDialog(String message) {
    _message = message;
  }

  public void show() {
    JOptionPane.showMessageDialog(null, _message, "Error", JOptionPane.ERROR_MESSAGE);
  }
}
