package star.material;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

/**
 * Stand-in for the host's material database: a named child of the database manager.
 */
public class MaterialDataBase extends NamedObject {

  public MaterialDataBase(ClientServerObjectKey key) {
    super(key);
  }

  public String getMdbName() {
    return getPresentationName();
  }

  @Override
  public String toString() {
    return getPresentationName();
  }
}
