package star.material;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of the material databases: the databases are its children by
 * name.
 */
public class MaterialDataBaseManager extends ClientServerObjectManager<MaterialDataBase> {

  public MaterialDataBaseManager(ClientServerObjectKey key) {
    super(key);
  }

  public MaterialDataBase hasMaterialDataBase(String name) {
    return hasObject(name);
  }
}
