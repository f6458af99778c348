package star.base.neo;

import javax.swing.JFileChooser;

/**
 * Stand-in for the host's file chooser: Swing's. While the extension is validated (the default),
 * only a file the current filter accepts can be approved.
 */
public class NeoFileChooser extends JFileChooser {

  private boolean _extensionValidated = true;

  public void setExtensionValidated(boolean validated) {
    _extensionValidated = validated;
  }

  public void approveSelection() {
    if (!_extensionValidated || getSelectedFile() == null || getFileFilter().accept(getSelectedFile())) {
      super.approveSelection();
    }
  }
}
