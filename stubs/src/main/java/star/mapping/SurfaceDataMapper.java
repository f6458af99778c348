package star.mapping;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObject;

/**
 * Stand-in for the host's surface data mapper, as the server answers it in a list of mappers; a
 * plain server object here, holding its target specifications as the child
 * "TargetSpecificationManager".
 */
public class SurfaceDataMapper extends ClientServerObject {

  public SurfaceDataMapper(ClientServerObjectKey key) {
    super(key);
  }

  public MapperTargetSpecificationManager getTargetSpecificationManager() {
    return getClientServerObject("TargetSpecificationManager");
  }
}
