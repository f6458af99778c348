package star.mapping;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/**
 * Stand-in for the host's manager of a data mapper's target specifications: holds them as its
 * children.
 */
public class MapperTargetSpecificationManager extends ClientServerObjectManager<MapperTargetSpecification> {

  public MapperTargetSpecificationManager(ClientServerObjectKey key) {
    super(key);
  }
}
