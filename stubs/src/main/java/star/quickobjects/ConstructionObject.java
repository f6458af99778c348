package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's construction (geometry) object of a quick manager, held by its
 * construction object manager with its definition as a child.
 */
public class ConstructionObject extends QuickGeometryObject {

  public ConstructionObject(ClientServerObjectKey key) {
    super(key);
  }

  public ConstructionObjectDefinition getDefinition() {
    return has(ConstructionObjectDefinition.class);
  }
}
