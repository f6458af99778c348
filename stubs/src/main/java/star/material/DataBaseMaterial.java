package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's material of a material database: a child of the database's material
 * manager. Materials of two databases are the same material when their names are.
 */
public class DataBaseMaterial extends ClientServerObject {

  public DataBaseMaterial(ClientServerObjectKey key) {
    super(key);
  }

  public DataBaseMaterialManager getManager() {
    return (DataBaseMaterialManager) getParent();
  }

  public boolean materialsEqual(DataBaseMaterial other) {
    return getPresentationName().equals(other.getPresentationName());
  }

  @Override
  public String toString() {
    return getPresentationName();
  }
}
