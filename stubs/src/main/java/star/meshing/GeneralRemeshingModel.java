package star.meshing;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

/**
 * Stand-in for the host's remeshing model of a continuum: whether meshes are reused and their base
 * name are server properties ("RepeatingMeshes", "RepeatingMeshesNameBase").
 */
public class GeneralRemeshingModel extends Model {

  public GeneralRemeshingModel(ClientServerObjectKey key) {
    super(key);
  }

  public boolean getRepeatingMeshes() {
    return getBoolean("RepeatingMeshes");
  }

  public String getRepeatingMeshesNameBase() {
    return getString("RepeatingMeshesNameBase");
  }

  public void setRepeatingMeshesNameBase(String name) {
    set("RepeatingMeshesNameBase", name);
  }
}
