package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's construction (geometry) object of a quick manager, held by its
 * construction object manager with its definition as a child. Whether its geometry has been
 * transferred to parts is its server property "Transferred".
 */
public class ConstructionObject extends QuickGeometryObject {

  public ConstructionObject(ClientServerObjectKey key) {
    super(key);
  }

  public ConstructionObjectDefinition getDefinition() {
    return has(ConstructionObjectDefinition.class);
  }

  public boolean isTransferred() {
    return getBoolean("Transferred");
  }
}
