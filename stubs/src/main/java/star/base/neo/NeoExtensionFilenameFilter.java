package star.base.neo;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Stand-in for the host's file filter by extension: accepts folders and files ending in one of
 * the extensions.
 */
public class NeoExtensionFilenameFilter extends FileFilter {

  private final String[] _extensions;
  private final String _description;

  public NeoExtensionFilenameFilter(String[] extensions, String description) {
    _extensions = extensions;
    _description = description;
  }

  public boolean accept(File f) {
    for (String e : _extensions) {
      if (f.getName().toLowerCase().endsWith("." + e.toLowerCase())) {
        return true;
      }
    }
    return f.isDirectory();
  }

  public String getDescription() {
    return _description;
  }
}
