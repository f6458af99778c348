package star.coremodule.ui;

import java.io.File;

import star.base.neo.NeoExtensionFilenameFilter;
import star.base.neo.NeoFileChooser;
import star.common.Simulation;

/**
 * Stand-in for the host's chooser of a file to open: Swing's, with one filter per extension
 * (described by the matching description, else by its pattern), opening in the given folder.
 */
public class StarFileOpenChooser extends NeoFileChooser {

  public StarFileOpenChooser(String[] extensions, String[] descriptions, File directory, Simulation sim) {
    super();
    setCurrentDirectory(directory);
    for (int i = 0; i < extensions.length; i++) {
      String d = descriptions == null ? "*." + extensions[i] : descriptions[i];
      setFileFilter(new NeoExtensionFilenameFilter(new String[] {extensions[i]}, d));
    }
  }
}
