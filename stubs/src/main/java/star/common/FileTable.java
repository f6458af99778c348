package star.common;

import java.io.File;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's table read from a file: its File property (the table manager reads
 * its columns from the file).
 */
public class FileTable extends Table {

  public FileTable(ClientServerObjectKey key) {
    super(key);
  }

  public File getFile() {
    return (File) get("File");
  }
}
