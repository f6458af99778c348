package star.combustion.ppdftable;

import java.io.File;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's table a combustion or emission model reads from a file: the file's path
 * is its TablePathAndName property (empty while no table is loaded).
 */
public class PpdfTable extends ClientServerObject {

  public PpdfTable(ClientServerObjectKey key) {
    super(key);
  }

  public String getTablePathAndName() {
    String path = getString("TablePathAndName");
    return path == null ? "" : path;
  }

  public void setTablePathAndName(String path) {
    set("TablePathAndName", path);
  }

  public File getFile() {
    return new File(getTablePathAndName());
  }

  public void deleteTable() {
    setTablePathAndName("");
  }
}
