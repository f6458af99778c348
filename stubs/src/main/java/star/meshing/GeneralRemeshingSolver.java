package star.meshing;

import star.base.neo.ClientServerObjectKey;
import star.common.Solver;

/**
 * Stand-in for the host's remeshing solver: holds where reused meshes are stored as the child
 * "RepeatingMeshesStorageOptions".
 */
public class GeneralRemeshingSolver extends Solver {

  public GeneralRemeshingSolver(ClientServerObjectKey key) {
    super(key);
  }

  public RepeatingMeshesStorageOptions getRepeatingMeshesStorageOptions() {
    return getClientServerObject("RepeatingMeshesStorageOptions");
  }
}
