package star.meshing;

import java.io.File;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's storage options of reused meshes: the output path is the server
 * property "OutputFilePath".
 */
public class RepeatingMeshesStorageOptions extends ClientServerObject {

  public RepeatingMeshesStorageOptions(ClientServerObjectKey key) {
    super(key);
  }

  /** The output directory, else null when none is stored. */
  public File getOutputFilePath() {
    String path = getString("OutputFilePath");
    return path == null ? null : new File(path);
  }

  public void setOutputFilePath(String path) {
    set("OutputFilePath", path);
  }
}
