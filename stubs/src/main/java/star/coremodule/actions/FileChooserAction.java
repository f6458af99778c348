package star.coremodule.actions;

import java.io.File;

import javax.swing.JFileChooser;

import star.base.neo.NeoFileChooser;

/**
 * Stand-in for the host's action that asks for a file: it shows the chooser that
 * createFileChooser() makes (Swing's, modal) and hands the chosen file to fileSelected().
 */
public abstract class FileChooserAction extends SimulationAction {

  protected NeoFileChooser createFileChooser() {
    return new NeoFileChooser();
  }

  protected abstract void fileSelected(File selectedFile);

  public void performAction() {
    NeoFileChooser chooser = createFileChooser();
    if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
      fileSelected(chooser.getSelectedFile());
    }
  }
}
