package star.material;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's component of a mixture: the database material it is made from is the
 * object its property "DataBaseMaterial" names.
 */
public class MixtureComponent extends MaterialPropertiesHolder {

  public MixtureComponent(ClientServerObjectKey key) {
    super(key);
  }

  public DataBaseMaterial getDataBaseMaterial() {
    return (DataBaseMaterial) getObject("DataBaseMaterial");
  }
}
