package star.material;

import java.util.ArrayList;
import java.util.Collection;
import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's manager of the materials of a material database: a child of the database,
 * holding the materials as its children.
 */
public class DataBaseMaterialManager extends ClientServerObject {

  public DataBaseMaterialManager(ClientServerObjectKey key) {
    super(key);
  }

  public Collection<Object> getMaterials() {
    return new ArrayList<Object>(getClientServerObjects());
  }

  public MaterialDataBase getDataBase() {
    return (MaterialDataBase) getParent();
  }
}
